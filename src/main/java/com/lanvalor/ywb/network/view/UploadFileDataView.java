/*
 * Base view callbacks plus one that receives the upload response as a string.
 */
package com.lanvalor.ywb.network.view;

public interface UploadFileDataView extends IBaseView {
    void uploadResponse(String bean);
}
