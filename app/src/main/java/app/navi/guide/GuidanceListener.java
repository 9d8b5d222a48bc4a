package app.navi.guide;

/**
 * Guidance Listener
 */
public interface GuidanceListener {

    /** Offroute callback */
    void onOffRoute();

    /** Arrived Destination callback */
    void onArrivedDestination();

    /**
     * @param location location at last match operation
     * @param step action step related to location
     */
    void onMatchResult(MatchResult location, GuidanceStep step);

    /**
     * @param guidanceInfo current guidance action information
     */
    void onGuidanceInfoChanged(GuidanceInfo guidanceInfo);

    /**
     * @param navTip current navigation information
     */
    boolean onNavTip(NavTip navTip);
}
