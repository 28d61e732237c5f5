/*
 * Moxy view contract for loading a URL and showing or hiding an information popup.
 */
package net.allavia.easyprojects.activity.webView;

import moxy.MvpView;

public interface WebViewView extends MvpView {

    void loadURL(String url);

    void showInformationPopup(String msg);

    void hideInformationPopup();
}
