/*
 * Holds one menu node: key, name, sort order, full path and full key; the only constructor copies
 * all five from a non-null instance.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class EdmMenuListItem {
    public String nodeKey;
    public String nodeName;
    public int    orderNo;
    public String nodeFullPath;
    public String nodeFullKey;


    public EdmMenuListItem(EdmMenuListItem data) {
        nodeKey       = data.nodeKey;
        nodeName      = data.nodeName;
        orderNo       = data.orderNo;
        nodeFullPath  = data.nodeFullPath;
        nodeFullKey   = data.nodeFullKey;
    }

    /**
     * Starts with Object's default text, class name and hash, then the five fields.
     */
    @Override
    public String toString() {
        return "EdmMenuListItem ( " + super.toString() + "    nodeKey = " + this.nodeKey + "    nodeName = " + this.nodeName + "    orderNo = " + this.orderNo + "    nodeFullPath = " + this.nodeFullPath + "    nodeFullKey = " + this.nodeFullKey
                + "     )";
    }

}
