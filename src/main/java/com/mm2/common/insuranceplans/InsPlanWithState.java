/*
 * Wraps one insurance plan with its payer and a map of four boolean flags keyed P, S, T and A, all
 * false at construction. The setters are package-private, so only classes in this package, such as
 * the plan builders, set the plan, payer and flags.
 */
package com.mm2.common.insuranceplans;

import com.mm2.common.dbclasses.InsurancePlans;
import com.mm2.common.dbclasses.Payers;

import java.util.HashMap;
import java.util.Map;

public class InsPlanWithState
{
	Map states = null;
	InsurancePlans insurancePlan = null;
	Payers planPayer = null;

	public InsPlanWithState()
	{
		states = new HashMap(4);
		states.put("P", new Boolean(false));
		states.put("S", new Boolean(false));
		states.put("T", new Boolean(false));
		states.put("A", new Boolean(false));
	}

	public InsurancePlans getPlan() { return insurancePlan; }

	public Payers getPlanPayer() { return planPayer; }

	/**
	 * An unknown key, or a key mapped to null, reads as false.
	 */
	public boolean getPlanState(String key)
	{
		boolean stateValue = false;
		Boolean b = (Boolean) states.get(key);
		if (b != null)
			stateValue = b.booleanValue();
		return stateValue;
	}

	void setPlan(InsurancePlans plan) { insurancePlan = plan; }

	void setPlanPayer(Payers payer) { planPayer = payer; }

	void setPlanState(String key, Boolean state) { states.put(key, state); }

	/**
	 * Returns the internal map, not a copy, so changes made through it alter this plan's flags.
	 */
	public Map getPlanStates()
	{
		return states;
	}
}
