/*
 * Holds the fields of an order ticket as a serializable bean, with nested OrderItem and
 * OrderMainInfo beans for the line items and the order totals. Setters store values as given,
 * while several getters reformat on every read: the arrival time drops its seconds, the consignee
 * phone and member card number are masked by settingPhone and settingMemberCode, and the point
 * total, item price and each OrderMainInfo amount turn null or empty into "0" and otherwise pass
 * through trailingZeros. trailingZeros is shared by the outer class and both nested classes.
 */
package com.cyredex.retail.westore.printer.content;

import android.text.TextUtils;

import com.cyredex.retail.core.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TakeTicketContent implements ITicketContent {
	/**
	 * Patch redirect read by the PatchProxy guard that opens each formatting getter and static
	 * helper of the outer class; when the guard reports the call as supported, its result is
	 * returned and the body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed serialization id; changing it makes instances serialized before the change fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4938402544249030018L;
	/**
	 * 商家名称
	 */
	private String shoppeName;
	/**
	 * 取货条码
	 */
	private String selfPickCode;

	/**
	 * 到达时间
	 */
	private String arrivalTime;

	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 支付时间
	 */
	private String payTime;

	/**
	 * 收货人
	 */
	private String consignee;

	/**
	 * 订单取票号
	 */
	private int ticketNo;
	/**
	 * 收货人手机号
	 */
	private String consigneePhone;
	/**
	 * 配送方式
	 */
	private int deliveryType;
	/**
	 * 会员卡信息
	 */
	private String memberCardNo;

	/**
	 * 收货地址
	 */
	private String addressDetail;
	/**
	 * 收货人性别
	 */
	private int gender;

	/**
	 * 标签打印队列批次号(满减批次号)
	 */
	private String batchNo;
	/**
	 * 自定义扩展
	 */
	private String customRemark;

	/**
	 * 是否合单配送
	 */
	private int mergeDelivery;

	/**
	 * 合单序号
	 */
	private String mergeSerialNum;

	/**
	 * 收货时间
	 */
	private int arrivalType;

	/**
	 * 商品列表
	 */
	private List<OrderItem> orderItemList;

	/**
	 * 订单信息
	 */
	private OrderMainInfo orderMainInfo;

	/**
	 * 购物总赠送积分数
	 */
	private String totalGivePoint;


	/**
	 * logo
	 */
	private int logo;

	public String getShoppeName() {
		return shoppeName;
	}

	public void setShoppeName(String shoppeName) {
		this.shoppeName = shoppeName;
	}

	public String getSelfPickCode() {
		return selfPickCode;
	}

	public void setSelfPickCode(String selfPickCode) {
		this.selfPickCode = selfPickCode;
	}

	/**
	 * Reformats the stored text on every call from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm", so
	 * the seconds are not shown; the longer pattern is the input format handed to DateUtils.
	 */
	public String getArrivalTime() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 10069,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return DateUtils.dateFormat(arrivalTime, "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd HH:mm");
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public int getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(int ticketNo) {
		this.ticketNo = ticketNo;
	}

	/**
	 * Returns the phone masked by settingPhone rather than the stored digits; e.g. a stored
	 * "12345678901" reads back as "123****8901", and null or empty reads back as "".
	 */
	public String getConsigneePhone() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 10070,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return settingPhone(consigneePhone);
	}


	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public int getDeliveryType() {

		return deliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	/**
	 * Masks through settingMemberCode, so a stored "1234567890123456" reads back as
	 * "12345*******3456"; null or empty gives "".
	 */
	public String getMemberCardNo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 10071,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return settingMemberCode(memberCardNo);
	}

	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCustomRemark() {
		return customRemark;
	}

	public void setCustomRemark(String customRemark) {
		this.customRemark = customRemark;
	}

	public int getMergeDelivery() {
		return mergeDelivery;
	}

	public void setMergeDelivery(int mergeDelivery) {
		this.mergeDelivery = mergeDelivery;
	}

	public String getMergeSerialNum() {
		return mergeSerialNum;
	}

	public void setMergeSerialNum(String mergeSerialNum) {
		this.mergeSerialNum = mergeSerialNum;
	}

	public void setArrivalType(int arrivalType) {
		this.arrivalType = arrivalType;
	}

	public int getArrivalType() {
		return arrivalType;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show in this
	 * ticket.
	 */
	public void setOrderItemList(List<OrderItem> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public List<OrderItem> getOrderItemList() {
		return orderItemList;
	}

	public void setOrderMainInfo(OrderMainInfo orderMainInfo) {
		this.orderMainInfo = orderMainInfo;
	}

	public OrderMainInfo getOrderMainInfo() {
		return orderMainInfo;
	}

	public void setTotalGivePoint(String totalGivePoint) {
		this.totalGivePoint = totalGivePoint;
	}

	/**
	 * Null or empty gives "0"; otherwise trailing zeros are stripped, so "120.50" becomes "120.5"
	 * and "200.00" becomes "200".
	 */
	public String getTotalGivePoint() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 10072,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		if (TextUtils.isEmpty(totalGivePoint)) {
			return "0";
		}
		return trailingZeros(totalGivePoint);
	}

	public int getLogo() {
		return logo;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	/**
	 * 订单内商品数据项
	 */
	public static class OrderItem implements Serializable {
		/**
		 * OrderItem's own redirect; static fields are not shared with the outer class, so its
		 * guard reads this one.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final long serialVersionUID = -6382037696812285816L;
		/**
		 * 商品名称
		 */
		private String productName;
		/**
		 * 商品金额
		 */
		private String salePrice;
		/**
		 * 商品数量
		 */
		private int saleQty;

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		/**
		 * Same rule as the outer amount getters: "25.00" reads as "25", null or "" as "0", and a
		 * non-numeric price throws NumberFormatException from BigDecimal.
		 */
		public String getSalePrice() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10076,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			if (TextUtils.isEmpty(salePrice)) {
				return "0";
			}
			return trailingZeros(salePrice);
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public int getSaleQty() {
			return saleQty;
		}

		public void setSaleQty(int saleQty) {
			this.saleQty = saleQty;
		}
	}

	/**
	 * 订单内商品总数据
	 */
	public static class OrderMainInfo implements Serializable {

		private static final long serialVersionUID = 6955431339211187711L;

		/**
		 * Redirect read by the guards of this class's six amount getters.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * 运费
		 */
		private String freight;
		/**
		 * 商品总价
		 */
		private String totalProductAmount;
		/**
		 * 实付金额
		 */
		private String realPayAmount;
		/**
		 * 包装费
		 */
		private String packageFee;
		/**
		 * 其它优惠(满减）
		 */
		private String totalDiscount;

		/**
		 * 积分商品花费的总积分
		 */
		private String pointAmount;


		/**
		 * Each of the six amount getters in OrderMainInfo has this shape: the guard, then "0" for
		 * null or empty, then trailingZeros; e.g. a freight of "5.50" reads as "5.5", and "8.000"
		 * as "8".
		 */
		public String getFreight() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10077,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(freight)) {
				return "0";
			}
			return trailingZeros(freight);
		}

		public void setFreight(String freight) {
			this.freight = freight;
		}

		public String getTotalProductAmount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10082,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(totalProductAmount)) {
				return "0";
			}
			return trailingZeros(totalProductAmount);
		}

		public void setTotalProductAmount(String totalProductAmount) {
			this.totalProductAmount = totalProductAmount;
		}

		public String getRealPayAmount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10080,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(realPayAmount)) {
				return "0";
			}
			return trailingZeros(realPayAmount);
		}

		public void setRealPayAmount(String realPayAmount) {
			this.realPayAmount = realPayAmount;
		}

		public String getPackageFee() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10078,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(packageFee)) {
				return "0";
			}
			return trailingZeros(packageFee);
		}

		public void setPackageFee(String packageFee) {
			this.packageFee = packageFee;
		}

		public String getTotalDiscount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10081,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(totalDiscount)) {
				return "0";
			}
			return trailingZeros(totalDiscount);
		}

		public void setTotalDiscount(String totalDiscount) {
			this.totalDiscount = totalDiscount;
		}

		public String getPointAmount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 10079,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}

			if (TextUtils.isEmpty(pointAmount)) {
				return "0";
			}
			return trailingZeros(pointAmount);
		}

		public void setPointAmount(String pointAmount) {
			this.pointAmount = pointAmount;
		}
	}

	/**
	 * Static, so the guard is given null as its target; null or empty input gives an empty string
	 * rather than null.
	 */
	public static String settingPhone(String phone) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null,
				changeQuickRedirect, true, 10073,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		// Masks the middle four digits of every run of eleven digits: "12345678901" becomes
		// "123****8901"; a twelve-digit run masks only its first eleven, "123456789012" giving
		// "123****89012", and text with no eleven consecutive digits comes back unchanged.
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	public static String settingMemberCode(String memberCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{memberCode}, null,
				changeQuickRedirect, true, 10074,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		if (TextUtils.isEmpty(memberCode)) {
			return "";
		}
		// Masks the seven digits after the first five of each sixteen-digit run:
		// "1234567890123456" becomes "12345*******3456"; shorter numbers come back unchanged.
		return memberCode.replaceAll("(\\d{5})\\d{7}(\\d{4})", "$1*******$2");
	}

	/**
	 * Callers check for null or empty first, since a null passes both equals checks and then fails
	 * in the BigDecimal constructor.
	 */
	public static String trailingZeros(String data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null,
				changeQuickRedirect, true, 10075,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// The two zero spellings "0.0" and "0.00" are answered directly as "0" without parsing.
		if (TextUtils.equals("0.0", data) || TextUtils.equals(
				"0.00", data)) {
			return "0";
		}
		// Throws NumberFormatException for text that is not a plain decimal number, e.g. "abc" or
		// "1,000".
		BigDecimal bigDecimal = new BigDecimal(data);
		bigDecimal = bigDecimal.stripTrailingZeros();
		// toPlainString avoids the exponent form that stripping can leave: "100.00" strips to
		// 1E+2, which prints as "100" here, and "12.50" gives "12.5".
		return bigDecimal.toPlainString();
	}
}
