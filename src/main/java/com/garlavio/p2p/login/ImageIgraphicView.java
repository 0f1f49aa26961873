/*
 * Callbacks a view implements to show the image code and to learn it was accepted.
 */
package com.garlavio.p2p.login;

import com.garlavio.p2p.base.BaseView;

public interface ImageIgraphicView extends BaseView {
    void checkedImageCodeResult();

    void getImageUrl(String url);
}
