package com.torlavio.sdk.gg;

/**
 * Base of every ad instance: the game calls init, load, show and hide, each of which runs the
 * matching hook; the ad reports each result, which is handed on to the game's listener.
 */
public abstract class AdInst {

    /** What the game hears of an ad. */
    public interface Listener {
        void onLoad(boolean success, String msg);

        void onShow(boolean success, String msg);

        void onClick();

        void onHide();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void init() {
        doInit();
    }

    public void load(String key) {
        doLoad(key);
    }

    public void show() {
        doShow();
    }

    public void hide() {
        doHide();
    }

    /**
     * The hooks are empty by default, so an ad overrides only those it needs.
     */
    protected void doInit() {
    }

    protected void doLoad(String key) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    /**
     * setListener must come before any result is reported; with no listener set, each of these
     * throws NullPointerException.
     */
    protected void onLoad(boolean success, String msg) {
        listener.onLoad(success, msg);
    }

    protected void onShow(boolean success, String msg) {
        listener.onShow(success, msg);
    }

    protected void onClick() {
        listener.onClick();
    }

    protected void onHide() {
        listener.onHide();
    }
}
