/*
 * Holds a root entry's docId, docName and protocalType; the only constructor copies these three
 * from a non-null instance, and toString lists them after Object's default text.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class EdmRootListItem {
    public String docId;
    public String docName;
    public String protocalType;

    public EdmRootListItem(EdmRootListItem data) {

        docId         = data.docId;
        docName       = data.docName;
        protocalType  = data.protocalType;
    }

    @Override
    public String toString() {
        return "EdmRootListItem ( " + super.toString() + "    docId = " + this.docId + "    docName = " + this.docName + "    protocalType = " + this.protocalType
                + "     )";
    }

}
