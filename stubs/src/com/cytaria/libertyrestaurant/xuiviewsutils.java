// Stand-in for the XUIViewsUtils code module (com.cytaria.libertyrestaurant.xuiviewsutils), written from its only
// caller: main.initializeProcessGlobals calls _process_globals(). Nothing else of it is used.
package com.cytaria.libertyrestaurant;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
