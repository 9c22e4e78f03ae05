package app.model;

/**
 * One feedback issue type: the label shown on its check box and the code sent with the upload.
 */
public final class UploadType {
    public final String label;
    public final String code;

    /**
     * Both values are stored exactly as given; neither is checked for null.
     */
    public UploadType(String label, String code) {
        this.label = label;
        this.code = code;
    }
}
