/*
 * Builds four localized lines from a value list: the entry count, then min, max and average, each
 * written by Panels.format with at most three decimals.
 */
package gephi.filters.user;

import gephi.filters.DeclaredFilter;
import gephi.filters.ValueList;

import java.util.Arrays;
import java.util.List;

/**
 * Counts the ordered nodes and gives the range and the average of their values.
 */
@DeclaredFilter(name = "filters_GeneralValueListInfo", category = "filters_category_info")
public class GeneralValueListInfo extends InfoFilter<ValueList> {

    public GeneralValueListInfo() {
        super(ValueList.class);
    }

    protected List<String> info(ValueList input) {
        // An empty list reports 0 for min, max and average, since ValueList returns 0 for each.
        return Arrays.asList(String.format(Panels.text("filters_info_nodes"), input.getEntries().size()),
                String.format(Panels.text("filters_info_min"), Panels.format(input.getMin())),
                String.format(Panels.text("filters_info_max"), Panels.format(input.getMax())),
                String.format(Panels.text("filters_info_average"), Panels.format(input.getAverage())));
    }
}
