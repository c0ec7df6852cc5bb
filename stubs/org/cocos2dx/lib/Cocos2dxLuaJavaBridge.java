// Stand-in for the Cocos2d-x engine's Lua bridge: prints each call, keeps the last value per function.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public final class Cocos2dxLuaJavaBridge {
    private static final Map<String, String> sLastValues = new HashMap<>();

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("lua " + luaFunctionName + " " + value);
        sLastValues.put(luaFunctionName, value);
    }

    public static String getLastValue(String luaFunctionName) {
        return sLastValues.get(luaFunctionName);
    }
}
