/*
 * Base view callbacks plus one that receives the nested VzReverse.res object.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.VzReverse;
import com.lanvalor.ywb.network.view.IBaseView;

public interface VzReverseListView extends IBaseView {
        void vzReverseRes(VzReverse.res bean);

}
