package contract;

/** The screen that asks for a phone number. */
public interface PhoneView extends MinimalView {
}
