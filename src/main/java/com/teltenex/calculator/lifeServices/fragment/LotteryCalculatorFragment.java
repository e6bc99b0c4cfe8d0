/*
 * Shows a lottery draw for one of two games ("ssq" or "dlt") and estimates what a ticket with
 * chosen hits would win. onCreateView reads the game id and issue from the arguments, initViews
 * sets the game defaults through setupLotteryType, and fetchLotteryResult posts to the query URL
 * to fill lotteryResult and the prizes list the adapter displays. The popups in onClick change bet
 * and hit counts, and each change reprices the bet via refreshBetAmount. The calculate button runs
 * checkRandomTicket, which needs a loaded draw. It builds a ticket matching the chosen hits, and
 * checkPrizes posts that ticket and writes prize counts and the total back into the same shared
 * list.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.LotteryPrizeAdapter;
import com.teltenex.calculator.lifeServices.view.SettingBetPopup;
import com.teltenex.calculator.utils.DecimalUtil;
import com.teltenex.calculator.utils.ExpressionEvaluator;

import app.common.NetworkUtil;
import app.common.StringUtils;

import dialog.LoadingDialogs;

import app.almanac.HttpPostTask;

import app.almanac.model.ApiUrls;
import app.almanac.model.HoroscopeReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryCalculatorFragment extends Fragment {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.lottery_no)
	TextView lotteryNo;
	@BindView(R.id.result_1)
	TextView result1;
	@BindView(R.id.result_2)
	TextView result2;
	@BindView(R.id.result_3)
	TextView result3;
	@BindView(R.id.result_4)
	TextView result4;
	@BindView(R.id.result_5)
	TextView result5;
	@BindView(R.id.result_6)
	TextView result6;
	@BindView(R.id.result_7)
	TextView result7;
	@BindView(R.id.bet_red_ball_num)
	TextView betRedBallNum;
	@BindView(R.id.bet_blue_ball_num)
	TextView betBlueBallNum;
	@BindView(R.id.hit_red_ball_num)
	TextView hitRedBallNum;
	@BindView(R.id.hit_blue_ball_num)
	TextView hitBlueBallNum;
	@BindView(R.id.bet_num_and_money)
	TextView betNumAndMoney;
	@BindView(R.id.prize_layout)
	LinearLayout prizeLayout;
	@BindView(R.id.prize_money_text)
	TextView prizeMoneyText;
	@BindView(R.id.prize_money)
	TextView prizeMoney;

	/**
	 * Wraps the same prizes instance that the fetch and check callbacks change in place, so
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	LotteryPrizeAdapter prizeAdapter;

	/**
	 * Null until the first successful fetch; checkRandomTicket does nothing while it is null or
	 * has no lottery_res.
	 */
	HoroscopeReport lotteryResult;

	Dialog loadingDialog;

	/**
	 * Any id other than "ssq" is handled as the dlt game by setupLotteryType.
	 */
	String lotteryId = "";
	String issueNumber = "";
	/**
	 * Bet counts are how many red and blue balls the ticket holds; hit counts are how many of them
	 * should match the draw. All four are reset by setupLotteryType or resetHitCounts.
	 */
	int betRedCount = 0;
	int betBlueCount = 0;
	int hitRedCount = 0;
	int hitBlueCount = 0;
	boolean isSsq = true;

	List<HoroscopeReport.ReportItem> prizes = new ArrayList<>();

	/**
	 * Sum of prize count times prize amount from the last check; zeroed at the start of each
	 * successful check.
	 */
	int totalPrize = 0;

	public static final String LOTTERY_SSQ = "ssq";
	public static final String LOTTERY_DLT = "dlt";

	/**
	 * 按开奖号码和命中个数随机生成一注号码
	 * 提交检测，取得中奖金额
	 */
	private void checkRandomTicket() {
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (lotteryResult != null && !StringUtils.isEmpty(lotteryResult.getLotteryRes())) {
			String resultRedBall = "";
			String resultBlueBall = "";
			String lotteryRedBall = "";
			String lotteryBlue = "";
			// The draw is a comma list: for ssq the first 6 are red and the 7th blue, for dlt the
			// first 5 red and the rest blue. Example "01,05,12,20,28,33,07" gives lotteryRedBall
			// ",01,05,12,20,28,33" and lotteryBlue "07".
			String[] balls = lotteryResult.getLotteryRes().split(",");

			for (int i = 0; i < balls.length; i++) {
				if (isSsq) {
					if (i < 6) {
						// The leading comma is harmless because lotteryRedBall is only used in
						// contains checks.
						lotteryRedBall = lotteryRedBall + "," + balls[i];
					} else {
						lotteryBlue = balls[i];
					}
				} else {
					if (i < 5) {
						lotteryRedBall = lotteryRedBall + "," + balls[i];
					} else {
						// Dlt blues build up with a leading comma, e.g. ",03,11", which is what
						// the substring calls further down rely on.
						lotteryBlue = lotteryBlue + "," + balls[i];
					}
				}

				// The matched reds are simply the first hitRedCount draw entries, joined without a
				// leading comma.
				if (i < hitRedCount) {
					if (i == 0) {
						resultRedBall = balls[i];
					} else {
						resultRedBall = resultRedBall + "," + balls[i];
					}
				}
			}

			//红球 随机生成的 其他红球
			int redTemp = betRedCount - hitRedCount;
			for (int i = 0; i < redTemp; i++) {
				for (int j = 0; j < 200; j++) {
					String tempNum = "";
					if (isSsq) {
						tempNum = randomBall(33);
					} else {
						tempNum = randomBall(35);
					}
					// The empty check avoids a leading comma on the first random red when no reds
					// were matched.
					if (StringUtils.isEmpty(resultRedBall) && !lotteryRedBall.contains(tempNum)) {
						resultRedBall = tempNum;
						break;
					} else {
						if (!resultRedBall.contains(tempNum) && !lotteryRedBall.contains(tempNum)) {
							resultRedBall = resultRedBall + "," + tempNum;
							break;
						}
					}
				}
			}

			Log.d("lotto", "lotteryBlue==" + lotteryBlue);
			// Matched blues are copied from the draw: for dlt with ",03,11", one hit takes
			// substring(1, 3) = "03" and two hits take substring(1) = "03,11".
			if (isSsq) {
				if (hitBlueCount == 1) {
					resultBlueBall = lotteryBlue;
				}
			} else {
				if (hitBlueCount == 1) {
					resultBlueBall = lotteryBlue.substring(1, 3);
				} else if (hitBlueCount == 2) {
					resultBlueBall = lotteryBlue.substring(1);
				}
			}

			//蓝球 随机生成的 其他蓝球
			int blueTemp = betBlueCount - hitBlueCount;
			for (int i = 0; i < blueTemp; i++) {
				for (int j = 0; j < 200; j++) {
					String tempNum = "";
					if (isSsq) {
						tempNum = randomBall(16);
					} else {
						tempNum = randomBall(12);
					}
					if (StringUtils.isEmpty(resultBlueBall) && !lotteryBlue.contains(tempNum)) {
						resultBlueBall = tempNum;
						break;
					} else {
						if (!resultBlueBall.contains(tempNum) && !lotteryBlue.contains(tempNum)) {
							resultBlueBall = resultBlueBall + "," + tempNum;
							break;
						}
					}
				}
			}

			// Ticket format sent to the server is reds and blues split by "@", e.g.
			// "01,05,12,09,14,22@07".
			String resultBall = resultRedBall + "@" + resultBlueBall;
			checkPrizes(resultBall);
		}
	}


	// 重置 中奖个数
	private void resetHitCounts() {
		setupLotteryType();
		hitRedBallNum.setText("0个");
		hitBlueBallNum.setText("0个");
		hitRedCount = 0;
		hitBlueCount = 0;
	}

	/**
	 * 请求API,获取开奖结果数据
	 */
	private void fetchLotteryResult() {
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is created lazily and reused by checkPrizes.
		if(loadingDialog==null){
			loadingDialog = LoadingDialogs.create(getContext());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		String lottery_id = lotteryId;
		String lottery_no = issueNumber;
		String content = "";
		// Builds a form body such as "lottery_id=ssq&lottery_no=<issue>".
		content += "lottery_id=" + lottery_id;
		content += "&lottery_no=" + lottery_no;

		new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {

			/**
			 * 回调获取json数据，分析json,转化成datas
			 */
			@Override
			public void onSuccess(final String response) {
				Log.d("lotto", "@@@ getLotteryResultData is " + response);
				// Dismissed before parsing, so the dialog closes even when parsing fails.
				loadingDialog.dismiss();
				try {
					if (!StringUtils.isEmpty(response)) {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.has("result") && !StringUtils.isEmpty(jsonObject.getString("result"))) {

							// "result" is read as a string and parsed again as its own JSON
							// object.
							JSONObject resultObj = new JSONObject(jsonObject.getString("result"));

							lotteryResult = new HoroscopeReport();
							lotteryResult.setLotteryId(resultObj.optString("lottery_id"));
							lotteryResult.setLotteryName(resultObj.optString("lottery_name"));
							lotteryResult.setLotteryRes(resultObj.optString("lottery_res"));
							lotteryResult.setLotteryNo(resultObj.optString("lottery_no"));
							lotteryResult.setLotteryDate(resultObj.optString("lottery_date"));
							lotteryResult.setLotteryExdate(resultObj.optString("lottery_exdate"));
							lotteryResult.setSaleAmount(resultObj.optString("lottery_sale_amount"));
							lotteryResult.setPoolAmount(resultObj.optString("lottery_pool_amount"));

							//获取奖项
							prizes.clear();
							// For dlt the prize rule comes from this fixed table by position, so
							// the j-th prize returned gets entry j. Other games use the server's
							// prize_require.
							String[] prize_require = new String[]
									{"5+2", "5+2", "5+1", "5+1", "5+0", "4+2", "4+1", "3+2", "4+0", "3+1,2+2", "3+0,2+1,1+2,0+2"};
							if (resultObj.has("lottery_prize")) {
								JSONArray arrayPrize = resultObj.getJSONArray("lottery_prize");
								for (int j = 0; j < arrayPrize.length(); j++) {
									JSONObject obj = arrayPrize.getJSONObject(j);
									HoroscopeReport.ReportItem prize = new HoroscopeReport.ReportItem();
									prize.setPrizeName(obj.optString("prize_name"));
									// Counts start at "0"; checkPrizes fills them after a
									// calculation.
									prize.setPrizeNum("0");
									prize.setPrizeAmount(obj.optString("prize_amount"));
									if (LOTTERY_DLT.equals(lotteryId)) {
										prize.setPrizeRequire(prize_require[j]);
									} else {
										prize.setPrizeRequire(obj.optString("prize_require"));
									}
									prizes.add(prize);
								}
								lotteryResult.setPrizes(prizes);
							}

							prizeAdapter.notifyDataSetChanged();
							if (prizes == null || prizes.size() == 0) {
								prizeLayout.setVisibility(View.GONE);
							} else {
								prizeLayout.setVisibility(View.VISIBLE);
							}

							showResultBalls(lotteryResult);

							// Only a fully parsed response returns here; an empty body, a missing
							// result or any exception falls through to the failure toast.
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(getContext(),"获取数据失败",Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure() {
				Toast.makeText(getContext(),"获取数据失败",Toast.LENGTH_LONG).show();
				loadingDialog.dismiss();
			}
		}, false).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOTTERY_QUERY_URL, content);
	}

	/**
	 * Sets the game defaults, 6 red + 1 blue for ssq and 5 red + 2 blue otherwise. It overwrites
	 * any bet counts chosen in the popups, hides the prize total and reprices the bet.
	 */
	private void setupLotteryType() {
		if (LOTTERY_SSQ.equals(lotteryId)) {
			isSsq = true;
			betRedCount = 6;
			betBlueCount = 1;
		} else {//LOTTERY_DLT
			isSsq = false;
			betRedCount = 5;
			betBlueCount = 2;
		}
		lotteryNo.setText(issueNumber + "期");
		betRedBallNum.setText(betRedCount + "个");
		betBlueBallNum.setText(betBlueCount + "个");

		prizeMoneyText.setText("");
		prizeMoney.setText("");
		prizeMoneyText.setVisibility(View.GONE);
		prizeMoney.setVisibility(View.GONE);

		refreshBetAmount();
	}

	private void initViews() {

		prizeAdapter = new LotteryPrizeAdapter(getContext(), prizes);
		// Vertical scrolling is switched off in this layout manager, so the prize list does not
		// scroll by itself.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(prizeAdapter);

		// Stays hidden until a fetch returns at least one prize.
		prizeLayout.setVisibility(View.GONE);
		setupLotteryType();
	}

	/**
	 * 返回 1~max 之间的两位数号码
	 */
	private String randomBall(int max) {
		Random random=new Random();
		int max_random=max;
		int min_random=1;
		String num="";
		int random_num= random.nextInt(max_random)+min_random;
		if(random_num<10){
			num="0"+random_num;
		}else {
			num=random_num+"";
		}
		return num;
	}

	/**
	 * The bet and hit popups each store the picked value in their field and label and then
	 * reprice. Values go through Integer.parseInt, so the popup must return numeric strings.
	 */
	@OnClick({R.id.lottery_no, R.id.bet_red_ball_num, R.id.bet_blue_ball_num, R.id.hit_red_ball_num, R.id.hit_blue_ball_num, R.id.lottery_cal})
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.bet_red_ball_num:
				int maxBetRed = 7;
				if (isSsq) {
					maxBetRed = 2;
				}
				new SettingBetPopup(getActivity(), maxBetRed) {
					@Override
					public void onItemSelected(int type, String value) {
						betRedBallNum.setText(value + "个");
						betRedCount = Integer.parseInt(value);
						refreshBetAmount();
					}
				}.show();
				break;
			case R.id.bet_blue_ball_num:
				int maxBetBlue = 8;
				if (isSsq) {
					maxBetBlue = 3;
				}
				new SettingBetPopup(getActivity(), maxBetBlue) {
					@Override
					public void onItemSelected(int type, String value) {
						betBlueBallNum.setText(value + "个");
						betBlueCount = Integer.parseInt(value);
						refreshBetAmount();
					}
				}.show();
				break;
			case R.id.hit_red_ball_num:
				int maxHitRed = 9;
				if (isSsq) {
					maxHitRed = 4;
				}
				new SettingBetPopup(getActivity(), maxHitRed) {
					@Override
					public void onItemSelected(int type, String value) {
						hitRedBallNum.setText(value + "个");
						hitRedCount = Integer.parseInt(value);
						refreshBetAmount();
					}
				}.show();
				break;
			case R.id.hit_blue_ball_num:
				int maxHitBlue = 10;
				if (isSsq) {
					maxHitBlue = 5;
				}
				new SettingBetPopup(getActivity(), maxHitBlue) {
					@Override
					public void onItemSelected(int type, String value) {
						hitBlueBallNum.setText(value + "个");
						hitBlueCount = Integer.parseInt(value);
						refreshBetAmount();
					}
				}.show();
				break;
			case R.id.lottery_no:
				int maxCount = 1;
				if (!isSsq) {
					maxCount = 6;
				}
				new SettingBetPopup(getActivity(), maxCount) {
					@Override
					public void onItemSelected(int type, String value) {
						// issueNumber is set first because setupLotteryType rewrites the issue
						// label from it and fetchLotteryResult sends it.
						issueNumber = value;
						lotteryNo.setText(value + "期");
						resetHitCounts();
						fetchLotteryResult();
					}
				}.show();
				break;
			case R.id.lottery_cal:
				checkRandomTicket();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.life_lottery_calculator_fragment_layout, container, false);
		ButterKnife.bind(this, rootView);
		Bundle bundle = getArguments();
		lotteryId = bundle.getString("lottery_id");
		issueNumber = bundle.getString("lottery_no");
		initViews();
		fetchLotteryResult();

		return rootView;
	}

	/**
	 * @param red  每注 几个红球
	 * @param blue 每注 几个蓝球
	 */
	private void showBetCost(int red, int blue) {
		int resultRed = 0;
		int resultBlue = 0;

		if (betRedCount > red) {
			resultRed = (int) (ExpressionEvaluator.factorial(betRedCount)
					/ (ExpressionEvaluator.factorial(red) * ExpressionEvaluator.factorial(betRedCount - red)));
		} else {
			if (betRedCount == red) {
				resultRed = 1;
			} else {
				resultRed = 0;
			}
		}

		if (betBlueCount > blue) {
			resultBlue = (int) (ExpressionEvaluator.factorial(betBlueCount)
					/ (ExpressionEvaluator.factorial(blue) * ExpressionEvaluator.factorial(betBlueCount - blue)));
		} else {
			if (betBlueCount == blue) {
				resultBlue = 1;
			} else {
				resultBlue = 0;
			}
		}

		// Both products are cast to long for display.
		long betCount = (long) (DecimalUtil.multiply2(resultRed, resultBlue));
		long betCost = (long) (DecimalUtil.multiply2(betCount, 2d));

		String content = "<font color='#ff7200'>" + betCount + "</font> 注，<font color='#ff7200'>" + betCost + "</font>元";
		betNumAndMoney.setText(Html.fromHtml(content));

	}

	/**
	 * The arguments are the balls one bet needs for each game.
	 */
	private void refreshBetAmount() {
		if (isSsq) {
			showBetCost(6, 1);
		} else {
			showBetCost(5, 2);
		}
	}

	/**
	 * The two argument keys must match those read in onCreateView.
	 */
	public static LotteryCalculatorFragment newInstance(String lottery_id, String lottery_no) {
		LotteryCalculatorFragment calculatorFragment = new LotteryCalculatorFragment();
		Bundle bundle = new Bundle();
		bundle.putString("lottery_id", lottery_id);
		bundle.putString("lottery_no", lottery_no);
		calculatorFragment.setArguments(bundle);
		return calculatorFragment;
	}

	private void showResultBalls(HoroscopeReport result) {
		String balls = result.getLotteryRes();
		// An empty draw or one without commas leaves the balls as they were.
		if (StringUtils.isEmpty(balls)) {
			return;
		}
		if (!balls.contains(",")) {
			return;
		}
		String[] numbs = balls.split(",");
		// Slots 4–7 are hidden first so a shorter draw does not leave old numbers showing; slots
		// 1–3 stay visible.
		result4.setVisibility(View.GONE);
		result5.setVisibility(View.GONE);
		result6.setVisibility(View.GONE);
		result7.setVisibility(View.GONE);
		for (int i = 0; i < numbs.length; i++) {
			if (i == 0) {
				result1.setText(numbs[i]);
				result1.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
			}
			if (i == 1) {
				result2.setText(numbs[i]);
				result2.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
			}
			if (i == 2) {
				result3.setText(numbs[i]);
				result3.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
			}
			if (i == 3) {
				result4.setVisibility(View.VISIBLE);
				result4.setText(numbs[i]);
				result4.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
			}
			if (i == 4) {
				result5.setVisibility(View.VISIBLE);
				result5.setText(numbs[i]);
				result5.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
			}
			if (i == 5) {
				result6.setVisibility(View.VISIBLE);
				result6.setText(numbs[i]);
				result6.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
				// For dlt the sixth number is its first blue ball.
				if (result.getLotteryId().contains(LOTTERY_DLT)) {
					result6.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_blue_bg));
				}
			}
			if (i == 6) {
				result7.setVisibility(View.VISIBLE);
				result7.setText(numbs[i]);
				result7.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_red_bg));
				// The seventh number is blue for both games.
				if (result.getLotteryId().contains(LOTTERY_SSQ) || result.getLotteryId().contains(LOTTERY_DLT)) {
					result7.setBackground(getContext().getResources().getDrawable(R.drawable.life_lottery_blue_bg));
				}
			}
		}
	}

	/**
	 * 检查预测结果中奖金额
	 */
	private void checkPrizes(String predict_results) {
		if(loadingDialog==null){
			loadingDialog = LoadingDialogs.create(getContext());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		String lottery_id = lotteryId;
		String lottery_no = issueNumber;
		Log.d("lotto", "lottery_id==" + lottery_id);
		Log.d("lotto", "lottery_res==" + predict_results);
		Log.d("lotto", "lottery_no==" + lottery_no);
		String content = "";
		content += "lottery_id=" + lottery_id;
		content += "&lottery_res=" + predict_results;
		content += "&lottery_no=" + lottery_no;

		new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {

			/**
			 * 回调获取json数据，分析json,转化成datas
			 */
			@Override
			public void onSuccess(final String response) {
				loadingDialog.dismiss();
				try {
					if (!StringUtils.isEmpty(response)) {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.has("result") && !StringUtils.isEmpty(jsonObject.getString("result"))) {
							JSONObject resultObj = new JSONObject(jsonObject.getString("result"));

							// Resetting the total and every count first keeps repeated
							// calculations from adding up.
							totalPrize = 0;
							for (int i = 0; i < prizes.size(); i++) {
								HoroscopeReport.ReportItem prize = prizes.get(i);
								prize.setPrizeNum("0");
							}

							// When nothing is won, the server's prize_msg is shown instead and all
							// counts stay at 0.
							if (resultObj.optString("is_prize").equals("1")) {
								if (resultObj.has("lottery_prize")) {
									JSONArray arrayPrize = resultObj.getJSONArray("lottery_prize");
									for (int j = 0; j < arrayPrize.length(); j++) {
										JSONObject obj = arrayPrize.getJSONObject(j);
										String prize_name = obj.optString("prize_name");
										for (HoroscopeReport.ReportItem innerItem : prizes) {
											if (innerItem.getPrizeName().equals(prize_name)) {
												innerItem.setPrizeNum(obj.optString("prize_num"));
												// Thousands separators are removed before parsing,
												// e.g. prize_num "2" and amount "3,000" add 6000.
												totalPrize += Integer.parseInt(innerItem.getPrizeNum())
														* Integer.parseInt(innerItem.getPrizeAmount().replace(",", ""));
												break;
											}
										}
									}
									lotteryResult.setPrizes(prizes);
								}
							} else {
								String prize_msg = resultObj.optString("prize_msg");
								Toast.makeText(getActivity(), prize_msg, Toast.LENGTH_SHORT).show();
							}
							prizeAdapter.notifyDataSetChanged();

							// A zero total shows the "no win" message; either way both text views
							// become visible.
							if (totalPrize == 0) {
								prizeMoneyText.setText("遗憾您没有中奖下次继续努力");
								prizeMoney.setText("");
							} else {
								prizeMoneyText.setText("您中奖总金额（税前）是:");
								prizeMoney.setText(totalPrize + "元");
							}
							prizeMoneyText.setVisibility(View.VISIBLE);
							prizeMoney.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {
				loadingDialog.dismiss();
			}
		}, false).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.LOTTERY_BONUS_URL, content);
	}
}
