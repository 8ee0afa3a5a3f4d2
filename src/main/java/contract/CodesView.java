package contract;

/** The forgotten-password screen that asks for the SMS code. */
public interface CodesView extends VerifyCodeView {
    void onFinish();
}
