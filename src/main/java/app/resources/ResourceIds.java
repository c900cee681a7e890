package app.resources;

/**
 * Constantes com referencias para recursos do Android.
 */
public abstract class ResourceIds {

    public static final int itemLayoutId = 2131361841;
    public static final int rowLayoutId = 2131361842;
}
