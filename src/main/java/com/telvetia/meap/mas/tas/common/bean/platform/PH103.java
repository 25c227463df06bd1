package com.telvetia.meap.mas.tas.common.bean.platform;

/**
 * PHV103: the PHV102 layout (196 bytes); with a non-zero STATUS_CODE its header section is one
 * TAS_ERROR_MSG string.
 */
public class PH103 extends PH102 {

	public PH103() {
		setValue("VERSION", "PHV103");
	}
}
