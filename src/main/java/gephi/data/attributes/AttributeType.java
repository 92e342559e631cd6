package gephi.data.attributes;

/**
 * The type of the values of an attribute column.
 */
public enum AttributeType {

    STRING, INT, FLOAT, BOOLEAN;

    /**
     * Reads back a value written with String.valueOf.
     */
    public Object parse(String text) {
        switch (this) {
            case INT:
                return Integer.valueOf(text);
            case FLOAT:
                return Float.valueOf(text);
            case BOOLEAN:
                return Boolean.valueOf(text);
            default:
                return text;
        }
    }
}
