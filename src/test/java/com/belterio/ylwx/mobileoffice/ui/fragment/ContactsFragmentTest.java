/*
 * Logs in, switches to the contacts tab and checks that the department list loads all six names in
 * order. Tapping one department row must then start the contact screen with that department's
 * number and name. Names are read from the adapter items, while the row view is located through
 * rowOf using a predicate on its item.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.DepartmentListInfo;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.ui.activity.ContactInfoActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;

public class ContactsFragmentTest extends AppTest {

	@Test
	public void contactsTabListsDepartmentsAndOpensOne() {
		MainActivity main = login("zhangsan");
		click(main.findViewById(R.id.radbtn_contacts_tab));
		// The list view and its adapter can both be absent until the tab loads, so the wait checks
		// both.
		waitFor(() -> main.findViewById(R.id.lv_department_list) != null
				&& ((ListView) main.findViewById(R.id.lv_department_list)).getAdapter() != null);
		ListView deps = main.findViewById(R.id.lv_department_list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < deps.getCount(); i++) {
			names.append(((DepartmentListInfo) deps.getItemAtPosition(i)).get_fldname()).append(' ');
		}
		assertEquals("行政中心 行政部 营销部 物流部 财务部 产品部 ", names.toString());

		android.view.View row = rowOf(deps, d -> "物流部".equals(((DepartmentListInfo) d).get_fldname()));
		assertEquals("物流部", ((TextView) row.findViewById(R.id.tv_department_name)).getText().toString());
		click(row.findViewById(R.id.rel_department_item));
		Intent open = waitForStarted(main);
		assertEquals(ContactInfoActivity.class.getName(), open.getComponent().getClassName());
		// The number and name extras are joined so that one assertion covers both: 1004 for 物流部.
		assertEquals("1004 物流部", open.getStringExtra("fldnum") + " " + open.getStringExtra("fldname"));
	}
}
