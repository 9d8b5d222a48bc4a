package app.navi.guide;

/**
 * {@link NavCallback} bound to its {@link GuidanceEngine}
 */
public class EngineListener implements NavCallback {

    public final GuidanceEngine engine;

    /**
     * Keeps the engine this callback reports to; it is fixed at construction.
     */
    public EngineListener(GuidanceEngine engine) {
        this.engine = engine;
    }

}
