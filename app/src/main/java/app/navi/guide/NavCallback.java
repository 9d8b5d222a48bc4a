package app.navi.guide;

/**
 * Callback handed to the native walking engine through WalkEngineJNI.setCallback. Its up-calls
 * (arrival, off route, tip text) reach the GuidanceListener of the engine it is bound to, so an
 * implementation only has to carry that binding, as {@link EngineListener} does.
 */
public interface NavCallback {
}
