package com.mm2.common.radsupport;

import com.mm2.common.MM2CompareDataSource;
import com.mm2.common.dbclasses.Patients;
import com.mm2.common.dbcompare.ComparisonExams;
import com.mm2.common.dbcompare.ComparisonImages;
import com.mm2.common.xmlclasses.CompanyInfo;
import com.webi.framework.AppProperties;
import com.webi.logging.Logger;
import com.webi.sqlframework.SQLResults;
import com.webi.util.GeneralUtils;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * The Comparison Data Access Object.  Comparison functionality is only performed
 * when the company info enables outside DICOM.
 */
public class CompareDAO 
{
	private AppProperties appProps;
	private Logger log;
	private CompanyInfo	companyInfo;
    private MM2CompareDataSource mm2CompareDS;
	
	// All about the queries
	private final String SQL_OUTSIDE_COMPARES = "SELECT ComparisonExams.* FROM ComparisonExams WHERE lastName=? AND firstName like ? AND dob=?";
	private final String SQL_OUTSIDE_COMPARE = "SELECT ComparisonExams.* FROM ComparisonExams WHERE pkComparisonExam=?";
	private final String SQL_OUTSIDE_IMAGES_READ = "SELECT * from ComparisonImages where fkComparisonExam=?";
	private final String SQL_OUTSIDE_IMAGE_READ = "SELECT * from ComparisonImages where pkComparisonImage=?";
	
	public CompareDAO()
	{
		// Company info is read once here, so the outside DICOM flag that every public method
		// checks stays fixed for the life of this object.
		appProps = AppProperties.getAppProperties();
		companyInfo = (CompanyInfo)appProps.getProperty("company_info");
        mm2CompareDS = new MM2CompareDataSource();
	}
	
	
	/**
	 * Gets all the compared exams for this patient.
	 * @param patient - The patient.
	 * @return SQLResults
	 */
	public SQLResults getOutsideCompareExams(Patients patient)
		throws SQLException
	{
		SQLResults sqlResults = null;
	
		// When outside DICOM is off, an empty result is returned instead of null, so callers can
		// iterate without a null check.
		if( companyInfo.getUsesOutsideDICOM() )
		{
			// A stopped comparison database is raised as an SQLException rather than returned as
			// an empty result, so callers can tell "no exams" apart from "no database".
			if( !mm2CompareDS.isDBRunning() )
			{
				throw new SQLException("Comparison Database is NOT started.  Need to set up compare database");
			}

			sqlResults = getExams(patient);
		}
		else
		{
			sqlResults = new SQLResults();
		}
		return sqlResults;
	}

	/**
	 * Gets the ComparisonExam for this compare exam key.
	 * @param pkComparisonExam - The compare exam key.
	 * @return ComparisonExams
	 */
	public ComparisonExams getOutsideCompareExam(long pkComparisonExam)
		throws SQLException
	{
		ComparisonExams comparisonExam = null;
	
		// Unlike the list methods, this returns null when outside DICOM is off.
		if( companyInfo.getUsesOutsideDICOM() )
		{
			if( !mm2CompareDS.isDBRunning() )
			{
				throw new SQLException("Comparison Database is NOT started.  Need to set up compare database");
			}

			comparisonExam = getExam(pkComparisonExam);
		}
		return comparisonExam;
	}

    /**
     * Get all images for the comparison exam.
     * @param pkComparisonExam The FK to the comparison exam.
     * @return long[].  Array of long image keys to the outside comparison exam.
     */
    public long[] getOutsideCompareImages(long pkComparisonExam)
        throws SQLException
    {
        long[] imageKeys = null;
        if( companyInfo.getUsesOutsideDICOM() )
        {
            if( !mm2CompareDS.isDBRunning() )
            {
                throw new SQLException("Comparison Database is NOT started.  Need to set up compare database");
            }
            imageKeys = getImages(pkComparisonExam);
        }
        else
        {
            // Return an empty imageKey array
            imageKeys = new long[0];
        }

        return imageKeys;
    }
	
   /**
    * Get the comparison image.
    * @param pkComparisonImage The comparison image key.
    * @return ComparisonImages.  The comparison image.
    */
   public ComparisonImages getOutsideCompareImage(long pkComparisonImage)
   	throws SQLException
   {
	   ComparisonImages comparisonImage = null;
	   // Returns null when outside DICOM is off, the same as getOutsideCompareExam.
	   if( companyInfo.getUsesOutsideDICOM() )
	   {
	       if( !mm2CompareDS.isDBRunning() )
	       {
	           throw new SQLException("Comparison Database is NOT started.  Need to set up compare database");
	       }
		
	       comparisonImage = getImage(pkComparisonImage);
       }

	   return comparisonImage;
   }

   /**
    * Get the compare exams matching the patient's last name, first initial and birth date.
    * @param patient - The patient.
    * @return SQLResults - The compare exam list.
    */
   private SQLResults getExams(Patients patient)
   		throws SQLException
   {
   		// Only the first initial is matched: "Mary" becomes "M%". A null or empty first name, or
   		// one starting with a space, becomes "%" and matches any first name.
   		String fname = patient.getFirstName();
        if( !GeneralUtils.nullOrEmpty(fname) )
        {
            fname = fname.substring(0, 1);
            fname = fname.trim() + "%";
        }
        else
        {
            fname = "%";
        }
   		Object[] params = new Object[3];
   		params[0]= patient.getLastName();
   		params[1]= fname;
   		// The patient must have a birth date, because a null getDob() throws NullPointerException
   		// here.
   		params[2]= patient.getDob().getJDBCDate();
   		SQLResults sqlResults = mm2CompareDS.readData(SQL_OUTSIDE_COMPARES,
   										params,
   										"com.mm2.common.dbcompare.ComparisonExams");
   		return sqlResults;
   }
   
   /**
    * Get the compare exam.
    * @param pkComparisonExam - The compare exam key.
    * @return ComparisonExams
    */
   private ComparisonExams getExam(long pkComparisonExam)
   		throws SQLException
   {
   		Object[] params = new Object[1];
		params[0]= new Long(pkComparisonExam);
		
		// Get the comparison exam
		SQLResults examResults = mm2CompareDS.readData(SQL_OUTSIDE_COMPARE,
													   params,
													   "com.mm2.common.dbcompare.ComparisonExams");
		
		ComparisonExams comparisonExam = (ComparisonExams)examResults.getSingleResultRecord();
		return comparisonExam;
   }
   
  /**
    * Get all the compare images.
    * @param fkComparisonExam The FK to the parent exam.
    * @return Array of image keys to compare images.
    * @throws SQLException
    */
   private long[] getImages(long fkComparisonExam)
	   throws SQLException
   {
       Object[] params = new Object[1];
       params[0]= new Long(fkComparisonExam);

       // Get the comparison images associated to the comparison exam
       SQLResults compareImageResults = mm2CompareDS.readData(SQL_OUTSIDE_IMAGES_READ,
               params,
               "com.mm2.common.dbcompare.ComparisonImages");
  	
   		// Return an array of image keys
		Iterator it = compareImageResults.iterator();
  		// The array is sized from the full result set before iterating, so each slot is filled
  		// exactly once.
  		long[] pkComparisonImages = new long[compareImageResults.array().length];
		ComparisonImages image;	
           
		int i = 0;
		while( it.hasNext() )
		{
			image = (ComparisonImages)it.next();
			// Keys follow the order in which the database returns rows. The query has no ORDER BY,
			// so that order is not fixed.
			pkComparisonImages[i] = image.getPkComparisonImage();
			i++;
		}
		
		return pkComparisonImages;
   }

  /**
   * Get the compare image.
   * @param pkComparisonImage The image key for the image.
   * @return ComparisonImages
   * @throws SQLException
   */
  private ComparisonImages getImage(long pkComparisonImage)
  	throws SQLException
  {
	  Object[] params = new Object[1];
	  params[0]= new Long(pkComparisonImage);
	  ComparisonImages image = null;
	  // Get the comparison image by its key
	  SQLResults imageResults = mm2CompareDS.readData(SQL_OUTSIDE_IMAGE_READ,
		   										params,
		   										"com.mm2.common.dbcompare.ComparisonImages");
	  image = (ComparisonImages)imageResults.getSingleResultRecord();

	  return image;
  }
}
