/*
 * One callback taking an int state, without the callbacks of IBaseView.
 */
package com.lanvalor.ywb.network.view.home;

public interface SummaryUpdateView{
        void summaryUpdateResponse(int state);
}
