package com.lanvalor.ywb.network.res;

public class UpdateInfo {

    /*
     * "version":"1",  版本号码
     * "versionName":"1.0.1", 版本名称
     * "reMark":"修复bug，增加新功能", 更新信息
     * "path":"www.baidu.com"  文件路径
     */
    public static class response {
        /**
         * fileSize and isFore are not in the payload sample above. When they are absent they stay
         * 0 and false.
         */
        public int version;
        public String versionName;
        public String reMark;
        public String path;
        public long fileSize;
        public boolean isFore;
    }
}
