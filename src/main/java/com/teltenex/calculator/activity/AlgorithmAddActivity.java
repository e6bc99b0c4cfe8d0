/*
 * Screen for creating or editing a user-defined calculator function, made of a signature such as
 * f(x,y) and a formula over its parameters. onCreate picks add or edit mode from the launching
 * intent's position extra. The quick-insert buttons and text fields then feed submit, which runs
 * an ordered chain of checks on the signature and then on the formula. It stops at the first
 * failure and shows that message under the field concerned. A test tap passes the cleaned text to
 * AlgorithmTestActivity; a save tap checks the name against reserved and existing functions,
 * stores a new item or returns the edit through the activity result, and broadcasts an update.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.common.StatusBarUtils;
import app.data.dao.StringKeyDao;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CustomFunctionStore;
import com.teltenex.calculator.utils.MaxLengthWatcher;
import com.teltenex.calculator.view.ExplainDialog;

import data.model.FunctionItem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加自定义函数的页面
 */
public class AlgorithmAddActivity extends Activity implements View.OnClickListener {

	protected EditText functionInput, formulaInput, explainInput;
	protected TextView functionErrorText, formulaErrorText;

	/**
	 * ID of the function being edited; submit compares it so the function does not clash with its
	 * own stored name.
	 */
	protected String functionId;
	/**
	 * -1 means a new function is being added; any other value comes from the caller's position
	 * extra, selects edit mode and is passed back on save.
	 */
	protected int position;

	/**
	 * Stored functions, loaded once in initViews; submit scans them for name clashes and uses
	 * their count for a new item's order.
	 */
	protected List<FunctionItem> functionList;

	/**
	 * Set from the formSetting extra; after a save it sends the user to the sort screen instead of
	 * back.
	 */
	private boolean formSetting;

	/**
	 * Quick buttons 1 to 4 insert into the signature field and 5 to 10 into the formula field, all
	 * through onClick.
	 */
	private void initViews() {
		findViewById(R.id.algorithm_return).setOnClickListener(this);
		findViewById(R.id.algorithm_test).setOnClickListener(this);
		findViewById(R.id.algorithm_save).setOnClickListener(this);
		this.functionInput = (EditText) findViewById(R.id.algorithm_function_input);
		this.functionErrorText = (TextView) findViewById(R.id.algorithm_function_error);
		this.formulaInput = (EditText) findViewById(R.id.algorithm_formula_input);
		this.formulaErrorText = (TextView) findViewById(R.id.algorithm_formula_error);
		this.explainInput = (EditText) findViewById(R.id.algorithm_explain_input);
		this.functionList = CustomFunctionStore.loadAlgorithms(this);

		findViewById(R.id.function_explain).setOnClickListener(this);
		findViewById(R.id.function_quick_1).setOnClickListener(this);
		findViewById(R.id.function_quick_2).setOnClickListener(this);
		findViewById(R.id.function_quick_3).setOnClickListener(this);
		findViewById(R.id.function_quick_4).setOnClickListener(this);
		findViewById(R.id.function_quick_5).setOnClickListener(this);
		findViewById(R.id.function_quick_6).setOnClickListener(this);
		findViewById(R.id.function_quick_7).setOnClickListener(this);
		findViewById(R.id.function_quick_8).setOnClickListener(this);
		findViewById(R.id.function_quick_9).setOnClickListener(this);
		findViewById(R.id.function_quick_10).setOnClickListener(this);
		// The explanation field gets a MaxLengthWatcher with 50 as its limit.
		explainInput.addTextChangedListener(new MaxLengthWatcher(this, explainInput, 50));
		// 设置cursor drawable
		if (Build.VERSION.SDK_INT >= 29) {
			functionInput.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
			formulaInput.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
			explainInput.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
		} else {
			// Below API 29 there is no public setter, so the private TextView field is written by
			// reflection; any exception is swallowed and the fields stay usable with their
			// existing cursor.
			try { //低于安卓10时通过反射设置
				Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
				mCursorDrawableRes.setAccessible(true);
				mCursorDrawableRes.set(functionInput, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
				mCursorDrawableRes.set(formulaInput, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
				mCursorDrawableRes.set(explainInput, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
			} catch (Exception ignored) { //忽略异常
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 状态栏颜色
		StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
		setContentView(R.layout.activity_algorithm_add_layout);
		// initViews must run after setContentView, because it looks up views in the inflated
		// layout.
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			// A missing position extra yields -1, which keeps add mode.
			position = intent.getIntExtra("position", -1);
			if (position != -1) {
				// 更新算法
				functionInput.setText(intent.getStringExtra("function"));
				formulaInput.setText(intent.getStringExtra("formula"));
				explainInput.setText(intent.getStringExtra("des"));
				// Kept so the name-clash check in submit can skip this same function.
				functionId = intent.getStringExtra("id");
				// 光标置末
				functionInput.setSelection(functionInput.getText().length());
				formulaInput.setSelection(formulaInput.getText().length());
				explainInput.setSelection(explainInput.getText().length());
				((TextView) findViewById(R.id.function_title)).setText(getString(R.string.bc_3));
			}
		if (intent.hasExtra("formSetting")) {
				formSetting = intent.getBooleanExtra("formSetting", false);
			}
		} else {
			position = -1;
		}
		// Default result when the user leaves without saving; a successful save replaces it with
		// 235.
		setResult(RESULT_OK);
	}

	@Override
	public void onBackPressed() {
		finish();
		// The custom transition is set right after finish so it applies to this exit.
		overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.algorithm_return://返回键
				onBackPressed();
				break;
			case R.id.algorithm_save://保存
				submit(false);
				break;
			case R.id.function_quick_1:
				this.insertQuickText(true, "()");
				break;
			case R.id.function_quick_2:
				this.insertQuickText(true, ",");
				break;
			case R.id.function_quick_3:
				this.insertQuickText(true, "(");
				break;
			case R.id.function_quick_4:
				this.insertQuickText(true, ")");
				break;
			case R.id.function_quick_5:
				this.insertQuickText(false, "(");
				break;
			case R.id.function_quick_6:
				this.insertQuickText(false, ")");
				break;
			case R.id.function_quick_7:
				this.insertQuickText(false, "＋");
				break;
			case R.id.function_quick_8:
				this.insertQuickText(false, "－");
				break;
			case R.id.function_quick_9:
				this.insertQuickText(false, "×");
				break;
			case R.id.function_quick_10:
				this.insertQuickText(false, "÷");
				break;
			case R.id.algorithm_test://测试
				submit(true);
				break;
			case R.id.function_explain:
				ExplainDialog explainDialog = new ExplainDialog(this, R.style.commentCustomDialog,
						getString(R.string.bc_5), getString(R.string.bc_6));
				explainDialog.show();
				break;
		}
	}

	/**
	 * 校验输入，然后测试或保存
	 */
	private void submit(boolean isTest) {
		// Each signature check shows only the signature error and returns at the first failure.
		// Later patterns rely on earlier steps, for example the bracket patterns assume spaces and
		// full-width brackets and commas were already converted.
		String function = functionInput.getText().toString();
		if (TextUtils.isEmpty(function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_4));
			return;
		}
		if (Pattern.matches("^\\(.*", function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_42));
			return;
		}
		// The first character must be a CJK ideograph in this range, an ASCII letter or an
		// underscore.
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_].*", function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_6));
			return;
		}
		// Removes spaces and turns full-width brackets and commas into ASCII, so 'f （x，y）' becomes
		// 'f(x,y)' before the structural checks.
		function = function.replaceAll(" ", "").replaceAll("）",")").replaceAll("（","(").replaceAll("，",",");
		if (!Pattern.matches(".*\\)$", function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_7));
			return;
		}
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][\\u4e00-\\u9fa5A-Za-z0-9_(),]*", function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_8));
			return;
		} else {
			// Requires exactly one bracket pair, closing at the end, with no brackets in the name
			// or inside the pair, so 'f(g(x))' fails here.
			if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^()]*\\([^()]*\\)$", function)) {
				functionErrorText.setVisibility(View.VISIBLE);
				formulaErrorText.setVisibility(View.GONE);
				functionErrorText.setText(getString(R.string.aa_9));
				return;
			}
		}

		// Limits the name to the first character plus at most two more: 'abc(x)' passes and
		// 'abcd(x)' fails.
		if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\([^()]*\\)$", function)) {
			functionErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setVisibility(View.GONE);
			functionErrorText.setText(getString(R.string.aa_10));
			return;
		} else {
			if (function.contains(",,")) {
				functionErrorText.setVisibility(View.VISIBLE);
				formulaErrorText.setVisibility(View.GONE);
				functionErrorText.setText(getString(R.string.aa_11));
				return;
			}
			// Each parameter must start with a letter, CJK character or underscore and end at a
			// comma or the closing bracket; the second alternative accepts an empty list such as
			// 'f()'. A trailing comma, as in 'f(x,)', fails.
			if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]*[,)])*|\\))", function)) {
				functionErrorText.setVisibility(View.VISIBLE);
				formulaErrorText.setVisibility(View.GONE);
				functionErrorText.setText(getString(R.string.aa_12));
				return;
			}
			// Same shape, but each parameter is capped at three characters: 'f(abc)' passes and
			// 'f(abcd)' fails.
			if (!Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\((([\\u4e00-\\u9fa5A-Za-z_][^,()]{0,2}[,)])*|\\))", function)) {
				functionErrorText.setVisibility(View.VISIBLE);
				formulaErrorText.setVisibility(View.GONE);
				functionErrorText.setText(getString(R.string.aa_12_2));
				return;
			}
		}
		String formula = formulaInput.getText().toString();
		if (TextUtils.isEmpty(formula)) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_5));
			return;
		}
		// From here on, failures show only the formula error.
		formula = formula.replaceAll(" ", "");
		if (formula.contains("..")) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_13));
			return;
		} else if (Pattern.matches("(.*([＋+×*/÷][＋+×*/÷])+.*|.*([\\-－][\\-－＋+×*/÷])+.*)", formula)) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_14));
			return;
		}

		// Only for functions with parameters: each parameter name in the formula becomes '#', and
		// what is left must be a numeric expression.
		if (!function.endsWith("()")) {
			Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z_][^(),]{0,2}\\(([^()]*)\\)$");//  匹配括号里面的参数
			Matcher matcher = pattern.matcher(function);
			if (matcher.matches()) {
				String param = matcher.group(1);
				String[] array = param.split(",");
				// 快速排序
				quickSort(array, 0, array.length - 1);
				for (int i = array.length - 1; i >= 0; i--) {
					// 判断参数是否重复，如果有重复则不允许
					for (int j = 0; j < i; j++) {
						if (array[i].equals(array[j])) {
							functionErrorText.setVisibility(View.VISIBLE);
							formulaErrorText.setVisibility(View.GONE);
							functionErrorText.setText(getString(R.string.aa_15));
							return;
						}
					}
					// formula中出现的参数替换成 "#"
					formula = formula.replaceAll(array[i], "#");
				}
				// '##' means two parameters written next to each other with no operator, for
				// example 'xy' with parameters x and y.
				if (formula.contains("##")) {
					functionErrorText.setVisibility(View.GONE);
					formulaErrorText.setVisibility(View.VISIBLE);
					formulaErrorText.setText(getString(R.string.aa_18));
					return;
				}
				formula = formula.replaceAll("#", "");
				// A formula made only of parameter names, such as 'x' alone, leaves nothing after
				// the markers are removed and is rejected.
				if (TextUtils.isEmpty(formula)) {
					functionErrorText.setVisibility(View.GONE);
					formulaErrorText.setVisibility(View.VISIBLE);
					formulaErrorText.setText(getString(R.string.aa_16));
					return;
				}
			}
		}
		formula = formula.replaceAll("）",")").replaceAll("（","(");
		// The counts of opening and closing brackets must be equal.
		if (countOccurrences(formula,"\\)") != countOccurrences(formula,"\\(")) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_17));
			return;
		}
		if (formula.contains("()")) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_45));
			return;
		}
		// After parameter removal, only digits, dots, operators and brackets may remain; for a
		// parameterless function such as 'f()' nothing is removed, so the whole formula must
		// already be numeric.
		if (!Pattern.matches("[0-9.*/+\\-×÷＋－()]+", formula)) {
			functionErrorText.setVisibility(View.GONE);
			formulaErrorText.setVisibility(View.VISIBLE);
			formulaErrorText.setText(getString(R.string.aa_18));
			return;
		}
		functionErrorText.setVisibility(View.GONE);
		formulaErrorText.setVisibility(View.GONE);

		Intent intent = new Intent();
		// The checks above rewrote formula with '#' markers and deletions, so the text passed on
		// is rebuilt from the field with only spaces removed and full-width brackets converted.
		formula = this.formulaInput.getText().toString().replaceAll(" ", "").replaceAll("）",")").replaceAll("（","(");
		if (isTest) {
			// 跳转到测试界面
			intent.putExtra("function", function);
			intent.putExtra("formula", formula);
			intent.putExtra("explain", this.explainInput.getText().toString());
			intent.setClass(this, AlgorithmTestActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
		} else {
			// 保存再返回
			String name = function.substring(0, function.indexOf("("));
			//判断函数名称不能重复
			if (functionList != null) {
				// Reserved names are rejected; this check and the clash scan below run only when
				// the stored list was loaded.
				if (name.equals("e") || name.equals("π") || name.equals("%") || name.equals("E")) {
					functionErrorText.setVisibility(View.VISIBLE);
					formulaErrorText.setVisibility(View.GONE);
					functionErrorText.setText(getString(R.string.aa_19));
					return;
				}
				for (FunctionItem functionItem : functionList) {
					// Custom entries are compared by their ID minus the 7-character 'custom_'
					// prefix; in edit mode the entry whose ID equals functionId is skipped, so the
					// function can keep its own name. Other entries are compared by their display
					// text.
					if (functionItem.getId().startsWith("custom_")) {
						if (position == -1 || !functionItem.getId().equals(functionId)) {
							if (name.equals(functionItem.getId().substring(7, functionItem.getId().length()))) {
								functionErrorText.setVisibility(View.VISIBLE);
								formulaErrorText.setVisibility(View.GONE);
								functionErrorText.setText(getString(R.string.aa_20));
								return;
							}
						}
					} else {
						if (name.equals(functionItem.getText())) {
							functionErrorText.setVisibility(View.VISIBLE);
							formulaErrorText.setVisibility(View.GONE);
							functionErrorText.setText(getString(R.string.aa_20));
							return;
						}
					}
				}
			}
			if (position == -1) {
				StringKeyDao functionDao = new StringKeyDao(this);
				FunctionItem customFunction = new FunctionItem();
				customFunction.setId("custom_" + name);// 以custom_开头，标记为自定义函数
				customFunction.setText(function);
				customFunction.setFormula(formula);
				customFunction.setInUse(false);
				// The new function gets an order value one past the loaded list's size.
				customFunction.setOrder(functionList.size() + 1);
				customFunction.setDes(explainInput.getText().toString());
				functionDao.add(customFunction);
				// In add mode the item is written here; result code 235 tells the caller a save
				// happened.
				setResult(235);
			} else {
				// In edit mode nothing is written here; the updated fields, the ID rebuilt from
				// the name and the original position go back to the caller in the result intent.
				Intent intent1 = new Intent();
				intent1.putExtra("function", function);
				intent1.putExtra("formula", formula);
				intent1.putExtra("des", explainInput.getText().toString());
				intent1.putExtra("id", "custom_" + name);
				intent1.putExtra("position", this.position);
				setResult(235, intent1);
			}
			//通知更新算法
			Intent intent2 = new Intent("com.teltenex.calculator.update.algorithm");
			sendBroadcast(intent2);
			// With formSetting, the sort screen is opened and this screen finishes with its own
			// transition; otherwise it returns as with the back key.
			if (formSetting) {
				Intent intent3 = new Intent(AlgorithmAddActivity.this, AlgorithmSortActivity.class);
				startActivityForResult(intent3, 225);
				finish();
				overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			} else {
				onBackPressed();
			}
		}
	}

	/*
	 * 快速排序
	 */
	private static void swap(String[] arr, int i, int j) {
		String t = arr[i];
		arr[i] = arr[j];
		arr[j] = t;
	}

	/**
	 * Sorts the array in place by string length only, in ascending order, partitioning around the
	 * middle element's length; strings of equal length end in no set order. For example,
	 * ['abc','a','ab'] becomes ['a','ab','abc'].
	 */
	private static void quickSort(String[] arr, int begin_index, int end_index) {
		if (begin_index < end_index) {
			int a = begin_index;
			int b = end_index;
			while (a <= b) {
				String temp = arr[(begin_index + end_index) / 2];
				while (a < end_index && arr[a].length() < temp.length()) {
					a++;
				}
				while (b > begin_index && arr[b].length() > temp.length()) {
					b--;
				}
				if (a <= b) {
					swap(arr, a, b);
					a++;
					b--;
				}
			}
			if (a < end_index) {
				quickSort(arr, a, end_index);
			}
			if (b > begin_index) {
				quickSort(arr, begin_index, b);
			}
		}
	}

	/**
	 * 判断字符串中包含某个字符的个数
	 *
	 * @param s  输入的源字符串
	 * @param sub 需要搜索的字符串
	 * @return 返回包含的sub个数
	 */
	public int countOccurrences(String s,String sub) {
		// Counts by how much the string shrinks when every regex match of sub is removed; with a
		// pattern matching one character, as the bracket checks use, this is the number of
		// occurrences, so ')' in 'f(x)(y)' gives 7 - 5 = 2.
		return s.length() - s.replaceAll(sub,"").length();
	}

	/**
	 * 快捷键
	 */
	private void insertQuickText(boolean isFunction, String quick) {
		if (isFunction) {
            insertText(functionInput, quick);
		} else {
			insertText(formulaInput, quick);
		}
	}

	/**
	 * 插入文字到输入框指定位置
	 */
	public void insertText(EditText mEditText, String mText) {
		// getSelectionStart returns -1 when there is no cursor; that case and a cursor at the end
		// both fall through to append, so the text lands at the cursor or at the end.
		int index = mEditText.getSelectionStart();//获取光标所在位置
		if (index >= 0 && index < mEditText.getText().toString().length()) {
			Editable editable = mEditText.getEditableText();
			editable.insert(index, mText);//光标所在位置插入文字
		} else {
			mEditText.append(mText);
		}
	}
}
