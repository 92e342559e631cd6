package gephi.data.attributes;

/**
 * A column of an attribute class: a title, a type and an origin.
 */
public class AttributeColumn {

    private String title;
    private AttributeType attributeType;
    private AttributeOrigin attributeOrigin;

    public AttributeColumn(String title, AttributeType attributeType, AttributeOrigin attributeOrigin) {
        this.title = title;
        this.attributeType = attributeType;
        this.attributeOrigin = attributeOrigin;
    }

    public String getTitle() {
        return title;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public AttributeOrigin getAttributeOrigin() {
        return attributeOrigin;
    }

    /**
     * The title is what the filter's column combo shows.
     */
    @Override
    public String toString() {
        return title;
    }
}
