package cc.cloudist.acplibrary;

/**
 * Stand-in for the ACProgressLite library, which no registry here serves: the constant the app
 * passes to ACProgressFlower.Builder.
 */
public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;

    private ACProgressConstant() {
    }
}
