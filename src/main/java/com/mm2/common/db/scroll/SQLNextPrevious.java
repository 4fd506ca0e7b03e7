package com.mm2.common.db.scroll;

import com.mm2.common.MM2DataSource;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

/**
 * Pages forwards and backwards through the results of a query that takes
 * the page size and the start row as its first two parameters.
 */
public class SQLNextPrevious {

	
	/** The scroll directions. */
	private final int DIRECTION_NEXT = 0,
			          DIRECTION_PREVIOUS = 1;
	
	/** The last direction. */
	private int lastDirection,     //Required to determine if the last direction was the same as the current one.
			    currentCursor,     //current value of the SQL cursor
			    scrollCount;       //the number of rows to get (how many to scroll back or forward)
	
	/** The prepared values. */
	private Object[] preparedValues;
	
	/** The sql. */
	private String sql,
	                resultsFQN;   //the FQN of the bean the SQL results are mapped to.
	
	/** This is the MM2DataSource interface that we use to get results*/
	private MM2DataSource ds;
	
	/** End of results and top of results flags. */
	private boolean eof, top;
	
	/**
	 * Initializes the scroller at the top of the results.
	 *
	 * @param ds the ds
	 * @param SQL the SQL
	 * @param preparedValues the prepared values
	 * @param resultsFQN the results class fqn
	 * @param limit the scroll count
	 */
	public synchronized void init(MM2DataSource ds, String SQL, Object[] preparedValues,String resultsFQN, int limit)
	{
		// A null list is treated as no extra parameters.
		if(preparedValues ==null)
			preparedValues = new Object[0];
		
		lastDirection = DIRECTION_NEXT;
		top=true;
		eof=false;
		this.ds =ds;
		this.sql = SQL;
		
		// The cursor is 1-based. init reads nothing, so call startTop() for the first page.
		this.currentCursor = 1;
		this.scrollCount = limit;
		int len = preparedValues.length;
		
		//Create the new preparedValues Object array containing the cursor values
		this.preparedValues = new Object[len+2];
		// The layout is [page size, start row, caller values...]. The caller's values are copied
		// once here, so later changes to their array are not seen.
		this.preparedValues[0] = scrollCount;
		this.preparedValues[1] = currentCursor;
		
		for(int x = 0; x < len; x++)
		{
			this.preparedValues[x+2] = preparedValues[x];
		}
		this.resultsFQN = resultsFQN;
	}
	
	/**
	 * Checks if is eOF.
	 *
	 * @return true, if is eOF
	 */
	public synchronized boolean isEOF()
	{
		return eof;
	}
	
	/**
	 * Checks if is tOP.
	 *
	 * @return true, if is tOP
	 */
	public synchronized boolean isTOP()
	{
		return top;
	}
	
	/**
	 * Start top.
	 *
	 * @return the SQL results
	 * @throws SQLException the SQL exception
	 */
	public synchronized SQLResults startTop() throws SQLException
	{
		//reset the cursor to the first row and read the first page,
		//the same number of records as the scroll count.
		this.currentCursor=1;
		// Slots 0 and 1 are rewritten before every read because readData always gets this same
		// array.
		this.preparedValues[0] = this.scrollCount;
		this.preparedValues[1] = this.currentCursor;
		SQLResults sqlResults =  ds.readData(this.sql,this.preparedValues,this.resultsFQN);
		checkEOF(sqlResults);
		return sqlResults;
	}
	
	/**
	 * Next.
	 *
	 * @return the SQL results
	 * @throws SQLException the SQL exception
	 */
	public synchronized SQLResults next() throws SQLException
	{
		//Gets the next result set if we are not at the end, otherwise re-reads the current one.
		SQLResults results;
		// Once at the end, the cursor stays put and the same page is read again.
		if(!this.eof)
		{
			adjustCursor(this.DIRECTION_NEXT);
			this.preparedValues[0] = this.scrollCount;
			this.preparedValues[1] = this.currentCursor;
			
			results =  ds.readData(this.sql,this.preparedValues,this.resultsFQN);
		}
		else
		{
			this.preparedValues[0] = this.scrollCount;
			this.preparedValues[1] = this.currentCursor;
			results =  ds.readData(this.sql,this.preparedValues,this.resultsFQN);
		}
		checkEOF(results); //check the end of file
		// top is cleared even when the re-read page is the first one.
		this.top = false;  //no longer at the top
		return results;
	}
	
	//We need to update the cursor values, and check our last direction so we can get the correct direction for the next pull
	/**
	 * Previous.
	 *
	 * @return the SQL results
	 * @throws SQLException the SQL exception
	 */
	public synchronized SQLResults previous() throws SQLException
	{
		//So, if we are at the top, there are no previous results, so get the first set of results.
		// the adjust cursor will simply move us back the number of results to pull and re-pull the record set.
		SQLResults results;
		// checkTop may reset the cursor to 1. With scrollCount 10, cursor 21 moves back to 11 and
		// reads rows 11-20; cursor 11 gives 11-10=1, so it counts as the top and startTop() reads
		// rows 1-10.
		checkTop();
		if(!this.top)
		{
			adjustCursor(this.DIRECTION_PREVIOUS);
			this.preparedValues[0] = this.scrollCount;
			this.preparedValues[1] = this.currentCursor;
			results = ds.readData(this.sql,this.preparedValues,this.resultsFQN);
			checkEOF(results);
		}
		else
		{
			//we are at the top
			results = startTop();
		}
		return results;
	}
	
	//This should NOT be publicly available, Adjusts the Cursor values as needed.
	/**
	 * Adjust cursor.
	 *
	 * @param currentDirection the current direction
	 */
	private void adjustCursor(int currentDirection)
	{
		//The cursor moves by the scroll count either way; a change of direction also records the new direction.
		if(this.lastDirection != currentDirection)
		{
			//Now what we are going to do is add the scrollcount to the cursor forwards, and subtract it backwards!
			if(currentDirection == this.DIRECTION_NEXT)
			{
				this.currentCursor +=this.scrollCount;
			}
			else if (currentDirection == this.DIRECTION_PREVIOUS)
			{
				// previous() only gets here after checkTop found cursor minus scrollCount above 1,
				// so the cursor stays at 2 or more.
				this.currentCursor -=this.scrollCount;
			}
			
			//Now, update the last Direction
			this.lastDirection = currentDirection;
		}
		else
		{
			//the directions ARE the same, move the cursor the same way.
			if(currentDirection == this.DIRECTION_NEXT)
			{
				this.currentCursor +=this.scrollCount;
			}
			else if (currentDirection == this.DIRECTION_PREVIOUS)
			{
				this.currentCursor -=this.scrollCount;
			}
		}
	}
	
	/**
	 * Check top.
	 */
	private void checkTop()
	{
		//This is used to check if we are at the top based on the current cursor and
		//the scroll count.
		int topCursor = this.currentCursor-this.scrollCount;
		
		// Nothing is read here; top is recomputed from the cursor alone.
		if(topCursor <=1)
		{
			this.top = true;
			currentCursor = 1;
		}
		else
		{
			this.top = false;
		}
	}
	
	/**
	 * Check eof.
	 *
	 * @param sqlResults the sql results
	 */
	private void checkEOF(SQLResults sqlResults)
	{
		//fewer rows than a full page means the end was reached
		if(sqlResults.hasResults() && sqlResults.array().length>=this.scrollCount)
		{
			// A last page of exactly scrollCount rows leaves eof false, so the next call to next()
			// reads an empty page and only then sets eof. With a scrollCount of 0 or less, any
			// non-empty result keeps eof false.
			this.eof = false;
		}
		else
		{
			this.eof = true;
		}
	}
}
