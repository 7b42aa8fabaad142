// Stand-in for the MagicWindow deep link SDK (not served by any registry): contacts no server.
package cn.magicwindow;

public class MagicWindowSDK {

    public static void initSDK(MWConfiguration configuration) {
    }
}
