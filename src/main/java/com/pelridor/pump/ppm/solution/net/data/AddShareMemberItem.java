/*
 * Holds one member's id, part, name, group name and position as public strings, with a
 * field-by-field copy.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class AddShareMemberItem {

    public String userIdnfr;
    public String part;
    public String name;
    public String grpName;
    public String position;

    /**
     * Assigns the five fields to a fresh instance one by one; a field added to the class must be
     * listed here too, or copies drop it.
     */
    public AddShareMemberItem copy(){
        AddShareMemberItem Item = new AddShareMemberItem();

        Item.userIdnfr  = this.userIdnfr;
        Item.part       = this.part;
        Item.name       = this.name;
        Item.grpName    = this.grpName;
        Item.position   = this.position;

        return Item;
    }

    @Override
    public String toString() {
        return "SearchMeetingAttendeeItem ( " + super.toString() + "    userIdnfr = " + this.userIdnfr + "    part = " + this.part + "    name = " + this.name + "    grpName = " + this.grpName + "    position = " + this.position
                + "     )";
    }

}
