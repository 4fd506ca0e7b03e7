/*
 * Adds no members; it is ExamDocuments under its own name.
 */
package com.mm2.common.ui;

import com.mm2.common.dbclasses.ExamDocuments;

public class UIPatientReports extends ExamDocuments {
}
