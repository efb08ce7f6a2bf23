package com.lanvalor.ywb.network.res;

import java.util.List;

/**
 * Holds the problem category tree. ItemBean nests itself, so the tree can be any depth.
 */
public class ProblemListEntity {


    /**
     * id : string
     * parentId : string
     * name : string
     * weight : 0
     */
    public static class Children1 {
        public String id;
        public String parentId;
        public String name;
        public int weight;

    }

    /**
     * id : string
     * parentId : string
     * name : string
     * children : [{"id":"string","parentId":"string","name":"string","weight":0}]
     * weight : 0
     */
    public static class Children {
        public String id;
        public String parentId;
        public String name;
        public int weight;
        public List<Children1> children;

    }

    /**
     * id : string
     * parentId : string
     * name : string
     * children : [{"id":"string","parentId":"string","name":"string","children":[{"id":"string","parentId":"string","name":"string","weight":0}],"weight":0}]
     * weight : 0
     */
    public static class ItemBean {

        public String id;
        public String parentId;
        public String name;
        public int weight;
        /**
         * Uses its own type, so each level is the same shape.
         */
        public List<ItemBean> children;

        /**
         * Client-side field that is not in the payload. It starts at -1, which no list index can
         * equal.
         */
        public int secondIndex=-1;
    }
}
