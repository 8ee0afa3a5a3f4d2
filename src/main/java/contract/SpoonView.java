package contract;

/** The data tab. */
public interface SpoonView extends DeviceBindView {
}
