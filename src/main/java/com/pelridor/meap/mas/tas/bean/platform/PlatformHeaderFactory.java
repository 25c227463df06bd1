/*
 * Resolves a platform code to a PlatformHeader subclass by name, caches the first instance per
 * class name, and returns structure copies of it on later calls.
 */
package com.pelridor.meap.mas.tas.bean.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformHeaderFactory {
	
	private static Map<String, PlatformHeader> platformheaderMap = new ConcurrentHashMap<>();
	
	public static PlatformHeader getPlatformHeader(String platform) throws RuntimeException {
		// The first three characters are dropped, so "abcXYZ" maps to class PHXYZ; a code shorter
		// than three characters throws here, before the try.
		String platformHeaderClassName = "com.pelridor.meap.mas.tas.bean.platform.PH" + platform.substring(3);
		PlatformHeader platformHeader;
		try {
			// The first loaded instance is cached; later calls get a structure copy of it
			if(platformheaderMap.containsKey(platformHeaderClassName)) {
				platformHeader = platformheaderMap.get(platformHeaderClassName).structureCopy();
			}else {
				// The class must have a public no-argument constructor.
				Object obj = PlatformHeaderFactory.class.getClassLoader().loadClass(platformHeaderClassName).getConstructor().newInstance();
				platformheaderMap.put(platformHeaderClassName, (PlatformHeader) obj);
				// The first caller receives the cached instance itself, not a copy.
				platformHeader = (PlatformHeader) obj;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return platformHeader;
	}

}
