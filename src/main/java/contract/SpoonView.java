package contract;

/** The data tab. */
public interface SpoonView extends DeviceBindView {
    /** No paired spoon: start the detection or pairing prompts. */
    void onLoadData();
}
