package gephi;

/**
 * Global access to the running application. The entry class sets the instance before its init.
 */
public class Application {

    public static ApplicationType instance;
}
