package com.mm2.common.defines;

import java.io.Serializable;

/**
 * Filter settings of the exam work lists (quick last-name search, accession search, region /
 * procedure / technician filter) and of the facility-by-region list.
 * <p>
 * In the key arrays (filterTech, filterFacilityRegion) a first element of -1 means "all"; the
 * DAOs then ignore the rest of the array. Both arrays start as {-1}. filterProcedureName starts
 * as {""}, which means no procedure filter. filterOrder -1 sorts by patient last name, 0 by
 * service date (both within dispatch region); it starts at -1.
 */
public class FilterData implements Serializable {

    private static final long serialVersionUID = -3390614187712409853L;

    private String filterLastName = "";
    private String filterAccession = "";
    private long[] filterTech = { -1L };
    private long[] filterFacilityRegion = { -1L };
    private String[] filterProcedureName = { "" };
    private int filterOrder = -1;

    public FilterData() {
    }

    /**
     * Builds the parenthesised list the DAOs append right after "IN", e.g. {3, 5, 7} gives
     * "(3,5,7)". The keys are numbers, so they are written literally, not as placeholders.
     */
    public String getQueryList(long[] keys) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(keys[i]);
        }
        return sb.append(')').toString();
    }

    public void setFilterLastName(String filterLastName) {
        this.filterLastName = filterLastName;
    }

    public String getFilterLastName() {
        return filterLastName;
    }

    public void setFilterAccession(String filterAccession) {
        this.filterAccession = filterAccession;
    }

    public String getFilterAccession() {
        return filterAccession;
    }

    public void setFilterTech(long[] filterTech) {
        this.filterTech = filterTech;
    }

    public long[] getFilterTech() {
        return filterTech;
    }

    public void setFilterFacilityRegion(long[] filterFacilityRegion) {
        this.filterFacilityRegion = filterFacilityRegion;
    }

    public long[] getFilterFacilityRegion() {
        return filterFacilityRegion;
    }

    public void setFilterProcedureName(String[] filterProcedureName) {
        this.filterProcedureName = filterProcedureName;
    }

    public String[] getFilterProcedureName() {
        return filterProcedureName;
    }

    public void setFilterOrder(int filterOrder) {
        this.filterOrder = filterOrder;
    }

    public int getFilterOrder() {
        return filterOrder;
    }

}
