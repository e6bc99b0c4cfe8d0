package app.account;

/**
 * The app's server addresses. All of them come from one setting, the system property calculator.server, which the runs
 * point at the stand-in server (stubs/standin/StandInServer).
 */
public class ApiUrls {
    public static final String BASE_URL = System.getProperty("calculator.server", "http://www.appmaker.example");
}
