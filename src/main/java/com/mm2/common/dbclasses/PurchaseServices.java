/*
 * Holds one purchase service as a serializable bean: its key, a provider key, a description and a
 * BigDecimal price, each reached through a plain accessor pair.
 */
package com.mm2.common.dbclasses;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseServices implements Serializable
{
	private static final long serialVersionUID = -998474794068032365L;

	private long pkPurchaseService;
	private long fkProvider;
	private String psDescription;
	/**
	 * Null until set. BigDecimal is immutable, so sharing the reference with callers cannot alter
	 * the stored price.
	 */
	private BigDecimal psPrice;
	public void setPkPurchaseService(long pkPurchaseService)
	{
		this.pkPurchaseService = pkPurchaseService;
	}
	public long getPkPurchaseService()
	{
		return pkPurchaseService;
	}
	public void setFkProvider(long fkProvider)
	{
		this.fkProvider = fkProvider;
	}
	public long getFkProvider()
	{
		return fkProvider;
	}
	public void setPsDescription(String psDescription)
	{
		this.psDescription = psDescription;
	}
	public String getPsDescription()
	{
		return psDescription;
	}
	public void setPsPrice(BigDecimal psPrice)
	{
		this.psPrice = psPrice;
	}
	public BigDecimal getPsPrice()
	{
		return psPrice;
	}

    

	

}
