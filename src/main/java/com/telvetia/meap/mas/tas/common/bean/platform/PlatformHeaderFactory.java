package com.telvetia.meap.mas.tas.common.bean.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 서비스 ID의 Header를 사용하기 위해 PlatformHeader 클래스를 생성하는 클래스
 */
public class PlatformHeaderFactory {
    /**
     * PlatformHeader 클래스를 담고 있는 Map.
     */
    private static Map<String, PlatformHeader> platformheaderMap = new ConcurrentHashMap<>();

    /**
     * 서비스 ID와 일치하는 클래스 호출.
     *
     * @param code 서비스 ID
     * @return PlatformHeader
     * @throws RuntimeException runtime exception
     */
    public static PlatformHeader getPlatformHeader(String code) throws RuntimeException {
        // The first three characters of the service ID are dropped, so "ABC1234" resolves to class
        // PH1234. A null ID or one shorter than three characters throws here, before the try
        // block, so that exception is not wrapped.
        String className = "com.telvetia.meap.mas.tas.common.bean.platform.PH" + code.substring(3);
        try {
            // Later calls return a structureCopy of the cached instance.
            if(platformheaderMap.containsKey(className))
                return platformheaderMap.get(className).structureCopy();
            else {
                // The class needs a public no-argument constructor and must be a PlatformHeader.
                Object obj = PlatformHeaderFactory.class.getClassLoader().loadClass(className).getConstructor().newInstance();
                platformheaderMap.put(className, (PlatformHeader) obj);
                return (PlatformHeader) obj;
            }
        } catch (Exception e) {
            // Any load, construction or cast failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
