// Stand-in for the splash ad SDK cj.mobile: the callbacks of a splash ad.
package cj.mobile.listener;

public interface CJSplashListener {
    void onShow();

    void onError(String code, String message);

    void onLoad();

    void onClick();

    void onClose();
}
