// Stands in for the quick-login SDK's carrier types (sdk.login.ui), which no registry serves: the
// "operatorType" extra of LoginPageActivity names one of them in lower case.
package sdk.login.ui;

public enum OperatorType {
    CM("cm"), CU("cu"), CT("ct");

    private final String name;

    OperatorType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
