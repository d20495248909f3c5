/*
 * Lazily creates one shared AccountStore on the first getInstance call and returns that same
 * instance afterwards.
 */
package app.rtc.plugin;

public class AccountStore {

    private static AccountStore instance;

    public static AccountStore getInstance(){
        if(instance == null) {
            instance = new AccountStore();
        }

        return instance;
    }

    public void saveAccount(String account) {
    }

}
