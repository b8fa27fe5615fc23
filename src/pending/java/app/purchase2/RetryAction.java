/*
 * A zero-argument action on a PurchaseRepository, chosen by index. Index 0 reloads the user store
 * synchronously through UserManager2. Only after that does it post a LoadSuccess with an empty
 * string and ResultInfo 11350. Every other index re-queries and processes purchases. Both branches
 * return Unit.
 */
package app.purchase2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.account4.UserManager2;

import app.log.ResultInfo;

import app.state.LoadSuccess;

public final class RetryAction implements Function0 {

	public final int index;
	public final PurchaseRepository owner;

	public RetryAction(PurchaseRepository owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		int index = this.index;
		Unit unit = Unit.INSTANCE;
		PurchaseRepository owner = this.owner;

		switch (index) {
			case 0: {
				UserManager2.INSTANCE.reloadUserStoreSync2();
				owner.postState2(new LoadSuccess("", new ResultInfo(11350)));
				return unit;
			}
			default: {
				owner.queryAndProcessPurchases2();
				return unit;
			}
		}
	}
}
