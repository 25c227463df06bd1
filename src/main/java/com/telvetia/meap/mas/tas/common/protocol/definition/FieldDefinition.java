package com.telvetia.meap.mas.tas.common.protocol.definition;

/**
 * One field of a section: its name, its type code and, for STRUCTURE, the id of the structure it
 * repeats.
 */
public class FieldDefinition {

	public static final int BOOLEAN = 1;
	public static final int BYTE = 2;
	public static final int STRING = 3;
	public static final int SHORT = 4;
	public static final int INTEGER = 5;
	public static final int LONG = 6;
	public static final int FLOAT = 7;
	public static final int DOUBLE = 8;
	public static final int FILE = 9;
	public static final int STRUCTURE = 10;

	private String name;
	private int type;
	private String reference;

	public FieldDefinition() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	/**
	 * Maps a type name of the protocol file to its code; an unknown name gives 0.
	 */
	public static int type2Int(String type) {
		if (type == null) {
			return 0;
		}
		String name = type.trim().toUpperCase();
		if ("BOOLEAN".equals(name)) {
			return BOOLEAN;
		} else if ("BYTE".equals(name)) {
			return BYTE;
		} else if ("STRING".equals(name)) {
			return STRING;
		} else if ("SHORT".equals(name)) {
			return SHORT;
		} else if ("INTEGER".equals(name)) {
			return INTEGER;
		} else if ("LONG".equals(name)) {
			return LONG;
		} else if ("FLOAT".equals(name)) {
			return FLOAT;
		} else if ("DOUBLE".equals(name)) {
			return DOUBLE;
		} else if ("FILE".equals(name)) {
			return FILE;
		} else if ("STRUCTURE".equals(name)) {
			return STRUCTURE;
		}
		return 0;
	}
}
