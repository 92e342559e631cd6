package gephi.data.attributes;

/**
 * Where a column comes from: a property of the program (PROPERTY) or the user's data (DATA).
 */
public enum AttributeOrigin {

    PROPERTY, DATA
}
