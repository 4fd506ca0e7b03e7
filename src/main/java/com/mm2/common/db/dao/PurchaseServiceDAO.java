/*
 * Reads and writes PurchaseServices rows through MM2DataSource: lists rows by provider, reads one
 * row by key, and inserts, updates and deletes rows. Reads map rows into PurchaseServiceBean,
 * while insert and update take their values from a PurchaseServiceFormBean. The three write
 * methods are static synchronized, so within one JVM they share the class lock and run one at a
 * time.
 */
package com.mm2.common.db.dao;

import com.mm2.common.MM2DataSource;
import com.mm2.common.base.beans.PurchaseServiceBean;
import com.mm2.common.base.formbeans.PurchaseServiceFormBean;
import com.mm2.common.db.DAOHelper;
import com.webi.sqlframework.SQLResults;

import java.sql.SQLException;

public final class PurchaseServiceDAO {

	/**
	 * Both column lists fix the order of the value arrays built in insert and update, so a column
	 * change must be made in the list and the array together.
	 */
	private static final String PS_FIELDS_I = "fkProvider,psDescription,psPrice";
	private static final String PS_FIELDS_U = "fkProvider=?,psDescription=?,psPrice=?";

	/**
	 * The first placeholder is bound to the row cap and the second to the provider key, in that
	 * order.
	 */
	private static final String SQL_LIST  = "SELECT TOP ? * FROM PurchaseServices WHERE fkProvider = ? ORDER BY psDescription";
	private static final String PS_DELETE = "DELETE FROM PurchaseServices WHERE pkPurchaseService = ?";
	private static final String PS_INSERT = "INSERT INTO PurchaseServices ("+PS_FIELDS_I+")"+
		"VALUES(?,?,?)";

	private static final String PS_UPDATE = "UPDATE PurchaseServices SET "+PS_FIELDS_U+
		" WHERE pkPurchaseService = ?";

    private static final String PS_READ = "SELECT * FROM PurchaseServices WHERE pkPurchaseService = ?";

	private PurchaseServiceDAO() { }

	/**
	 * groupID is matched against fkProvider; rows come back ordered by description and capped at
	 * DAOHelper.SQL_RESULT_LIMIT.
	 */
	public static SQLResults getPurchaseServiceByGrp(MM2DataSource mm2DS, long groupID) throws SQLException {

		Object[] obj = new Object[] { DAOHelper.SQL_RESULT_LIMIT, groupID };
		return mm2DS.readData(SQL_LIST, obj, PurchaseServiceBean.class.getName());
	}

	public static synchronized void delete(MM2DataSource mm2DS, long id ) throws SQLException {

		mm2DS.updateData(PS_DELETE, new Object[] { id });
	}

	public static synchronized void insert(MM2DataSource mm2DS, PurchaseServiceFormBean form) throws SQLException {

		Object[] obj = new Object[] {
			form.getFkProvider(),
			form.getPsDescription(),
			form.getPsPrice()
		};

		mm2DS.updateData(PS_INSERT, obj);
	}

	public static synchronized void update(MM2DataSource mm2DS, PurchaseServiceFormBean form) throws SQLException {

		// The three SET values come first, then the purchase-service key for the WHERE clause.
		Object[] obj = new Object[] {
			form.getFkProvider(),
			form.getPsDescription(),
			form.getPsPrice(),
			form.getPkPurchaseService()
		};

		mm2DS.updateData(PS_UPDATE, obj);
	}

    public static SQLResults read(MM2DataSource mm2DS, long id) throws SQLException {

        return mm2DS.readData(PS_READ,new Object[]{Long.valueOf(id)},PurchaseServiceBean.class.getName());

    }

}
