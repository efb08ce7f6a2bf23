/*
 * Implements ISignModel by handing every call straight to the service object that
 * CareHTTPService.getService(ISignModel.class) returns for that same interface, and returning that
 * object's Observable untouched. The class has no fields and keeps no state between calls. It adds
 * no scheduling, retry, caching or error mapping, so subscribing, thread choice and failure
 * handling all belong to the caller. The calls cover login, city, park and charge-pile data, sale
 * items, notifications, file upload, home order lists and several work-order families (Tsd, Kcd,
 * Xcd, Sgd, Pxd). Almost every result is wrapped in ResponseBase; only vzReverse and vzPosSearch
 * return bare types.
 */
package com.lanvalor.ywb.network;

import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.ChargeSumStatusEntity;
import com.lanvalor.ywb.network.res.MainNameItemEntity;
import com.lanvalor.ywb.network.res.OperatorListRes;
import com.lanvalor.ywb.network.res.PersonListEntity;
import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.res.TestResponse;
import com.lanvalor.ywb.network.res.UserDataListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.VzPoiSearchRes;
import com.lanvalor.ywb.network.res.VzReverse;
import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.res.home1.ChargeConfigRes;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.res.home1.CheckVersionRes;
import com.lanvalor.ywb.network.res.home1.Home1StatusSumOrder;
import com.lanvalor.ywb.network.res.home1.MenuItemChild;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.res.home1.OrderEvaluation;
import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.res.home1.PrincipalsByCityIdDetail;
import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.SummarySumRes;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdOrderDetail;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail;
import com.lanvalor.ywb.network.res.login.LoginResponse;
import com.lanvalor.ywb.network.res.notify.NotifyListRes;
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO;
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.lanvalor.ywb.network.res.sale.SaleHasItemDetail;
import com.lanvalor.ywb.network.res.sale.SaleHasItemUrl;
import com.lanvalor.ywb.network.res.sale.SaleHasListRes;
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Stateless forwarder with only the implicit default constructor, so any two instances behave the
 * same. getService is called again inside every method, so each request uses whatever service
 * object that call returns at that moment rather than one captured when this object was built.
 */
public   class ISignBaseModelImpl implements ISignModel{

    @Override
    public Observable<ResponseBase<LoginResponse>> login(Map<String, Object> requestUrl) {
        // The map goes to the service as the same reference, without copying, filtering or
        // validation here, so its keys and value types must already match what the service method
        // expects.
        return CareHTTPService.getService(ISignModel.class).login(requestUrl);
    }

    @Override
    public Observable<ResponseBase<LoginResponse>> loginByDinDin(Map<String, Object> requestUrl) {
        // Returns the same LoginResponse envelope as login, so one result handler can serve both
        // sign-in paths; only the service method called differs.
        return CareHTTPService.getService(ISignModel.class).loginByDinDin(requestUrl);
    }


    @Override
    public Observable<ResponseBase<List<String>>> getCityList() {
        // Takes no arguments, so the request carries nothing from this layer; the payload is a
        // plain list of strings rather than entity objects.
        return CareHTTPService.getService(ISignModel.class).getCityList();
    }

    @Override
    public Observable<ResponseBase<List<MainNameItemEntity>>> getMainNameList() {
        return CareHTTPService.getService(ISignModel.class).getMainNameList();
    }

    @Override
    public Observable<ResponseBase<List<UserParkListEntity>>> getUserParkList() {
        return CareHTTPService.getService(ISignModel.class).getUserParkList();
    }

    @Override
    public Observable<ResponseBase<List<ChargeListEntity>>> getChargeList(String parkCode) {
        // parkCode is passed through without a null or empty check; the outcome for such a value
        // depends entirely on the service.
        return CareHTTPService.getService(ISignModel.class).getChargeList(parkCode);
    }

    @Override
    public Observable<ResponseBase<List<ProblemListEntity.ItemBean>>> getProblemOrFault(String parkCode) {
        // The list elements are the nested ItemBean type, not ProblemListEntity itself, so callers
        // must read items of that inner type.
        return CareHTTPService.getService(ISignModel.class).getProblemOrFault(parkCode);
    }

    @Override
    public Observable<ResponseBase<List<RuleListEntity>>> getRuleList(String parkCode) {
        return CareHTTPService.getService(ISignModel.class).getRuleList(parkCode);
    }

    @Override
    public Observable<ResponseBase<List<PersonListEntity>>> getPersonList() {
        return CareHTTPService.getService(ISignModel.class).getPersonList();
    }

    @Override
    public Observable<ResponseBase<TestResponse>> getTestData(Map<String, Object> map) {
        // Shares its argument and result types with getPostTestData; the only difference between
        // the two is which service method receives the map.
        return CareHTTPService.getService(ISignModel.class).getTestData(map);
    }

    @Override
    public Observable<ResponseBase<TestResponse>> getPostTestData(Map<String, Object> map) {
        return CareHTTPService.getService(ISignModel.class).getPostTestData(map);
    }

    @Override
    public Observable<ResponseBase<ArrayList<OrderJdItem>>> getOrderJdList(long orderId) {
        // Declared to yield an ArrayList rather than a List, matching the interface signature;
        // changing it here alone would break the override.
        return CareHTTPService.getService(ISignModel.class).getOrderJdList(orderId);
    }

    @Override
    public Observable<ResponseBase<List<AllSaleItemVO>>> getAllSaleList(String parkId) {
        // Same element type as getPersonAllSaleList, but this one takes parkId while that one
        // takes parkCode; both strings go through unchanged.
        return  CareHTTPService.getService(ISignModel.class).getAllSaleList(parkId);
    }

    @Override
    public Observable<ResponseBase<List<OrderSaleItemVO>>> getOrderSaleList(String callCode,long orderId) {
        // Arguments keep their order, callCode first and orderId second. Both are forwarded
        // without checks, so a zero or negative id reaches the service as given.
        return  CareHTTPService.getService(ISignModel.class).getOrderSaleList(callCode,orderId);
    }

    @Override
    public Observable<ResponseBase<SaleJdItemRes>> getSaleJdList(Map<String, Object> postBody) {
        // getSaleJdList and getSaleSureList accept the same map shape and return the same
        // SaleJdItemRes, so the compiler cannot catch a call to the wrong one.
        return  CareHTTPService.getService(ISignModel.class).getSaleJdList(postBody);
    }

    @Override
    public Observable<ResponseBase<SaleJdItemRes>> getSaleSureList(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).getSaleSureList(postBody);
    }

    @Override
    public Observable<ResponseBase<SaleHasItemDetail>> getHasSaleItem(String getUrl) {
        // The string is handed over unchanged. This call returns one SaleHasItemDetail, while
        // getHasSaleItemUrl, given a similar string, returns a list of SaleHasItemUrl.
        return CareHTTPService.getService(ISignModel.class).getHasSaleItem(getUrl);
    }


    @Override
    public Observable<ResponseBase<List<SaleHasListRes>>> getHasSaleList() {
        return  CareHTTPService.getService(ISignModel.class).getHasSaleList();
    }

    @Override
    public Observable<ResponseBase<List<SaleHasItemUrl>>> getHasSaleItemUrl(String getUrl) {
        // Result is a list, so an empty ResponseBase payload and a missing one are separate cases
        // the caller has to handle.
        return CareHTTPService.getService(ISignModel.class).getHasSaleItemUrl(getUrl);
    }

    @Override
    public Observable<ResponseBase<SummarySumRes>> summaryNotify() {
        // No parameters; the whole notification summary comes back as one SummarySumRes.
        return  CareHTTPService.getService(ISignModel.class).summaryNotify();
    }

    @Override
    public Observable<ResponseBase<String>> summaryUpdateNotify(int careOrderType) {
        // careOrderType is an int passed straight through; no range check is made here, so any int
        // value reaches the service.
        return  CareHTTPService.getService(ISignModel.class).summaryUpdateNotify(careOrderType);
    }

    @Override
    public Observable<ResponseBase<NotifyListRes>> listNotifyByType(Map<String, Object> postBody) {
        // The map selects and pages notifications only as far as the service interprets it;
        // nothing is added or defaulted here.
        return  CareHTTPService.getService(ISignModel.class).listNotifyByType(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> updateReadStatus(String postBody) {
        // Unlike listNotifyByType, this takes a single string body, not a map, and the reply is
        // only a string.
        return  CareHTTPService.getService(ISignModel.class).updateReadStatus(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> uploadFile(MultipartBody.Part postBody) {
        // The caller must build the complete MultipartBody.Part, including its part name and body,
        // before calling. Nothing is constructed, wrapped or closed here.
        return  CareHTTPService.getService(ISignModel.class).uploadFile(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processWarnOrder(Map<String, Object> postBody) {
        // Forwards the map for the warning-order action; the returned string is whatever the
        // service puts in ResponseBase.
        return  CareHTTPService.getService(ISignModel.class).processWarnOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<OperatorListRes>> listOperator(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listOperator(postBody);
    }

    @Override
    public Observable<ResponseBase<ChargeSumStatusEntity>> getChargeSumStatus(String pileNum) {
        // pileNum goes through unchanged; the combined charging status comes back as one
        // ChargeSumStatusEntity.
        return  CareHTTPService.getService(ISignModel.class).getChargeSumStatus(pileNum);
    }

    @Override
    public Observable<ResponseBase<String>> restartCharge(String getUrlGui) {
        // restartCharge takes a value named getUrlGui, while restartCharge1 takes pileNum. Both
        // are strings and both return a string result, so only the chosen method tells them apart.
        return  CareHTTPService.getService(ISignModel.class).restartCharge(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<String>> restartCharge1(String pileNum) {
        return  CareHTTPService.getService(ISignModel.class).restartCharge1(pileNum);
    }

    @Override
    public Observable<ResponseBase<String>> pushAliDeviceId(Map<String, Object> postBody) {
        // Sends the device-id map as given; nothing here reads or stores the id.
        return  CareHTTPService.getService(ISignModel.class).pushAliDeviceId(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> sendToOther(long orderId,Map<String, Object> postBody) {
        // orderId and the body travel as separate arguments in that order, so identifying fields
        // need not also sit inside the map for this layer.
        return  CareHTTPService.getService(ISignModel.class).sendToOther(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<List<UserDataListEntity>>> getUserDataList() {
        return CareHTTPService.getService(ISignModel.class).getUserDataList();
    }

    @Override
    public Observable<ResponseBase<String>> insertOrder(Map<String, Object> postBody) {
        // Creates an order from a free-form map; no required keys are checked before the call.
        return  CareHTTPService.getService(ISignModel.class).insertOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<PrincipalsByCityIdDetail>> getPrincipalsByCityId(String getUrlGui) {
        // A string named getUrlGui is forwarded; the result is a single PrincipalsByCityIdDetail
        // object, not a list.
        return  CareHTTPService.getService(ISignModel.class).getPrincipalsByCityId(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<List<AllSaleItemVO>>> getPersonAllSaleList(String parkCode) {
        return  CareHTTPService.getService(ISignModel.class).getPersonAllSaleList(parkCode);
    }

    @Override
    public Observable<ResponseBase<Home1StatusSumOrder>> homeStatusSum(int type, int orderType ) {
        // Overload chosen by static argument types: homeStatusSum(1, 2) with two ints lands here,
        // while a Map argument selects the overload below. Both return Home1StatusSumOrder.
        return CareHTTPService.getService(ISignModel.class).homeStatusSum(type,orderType);
    }

    @Override
    public Observable<ResponseBase<Home1StatusSumOrder>> homeStatusSum(Map<String, Object> postBody) {
        // Map overload of homeStatusSum; the map is passed as-is, so any filter it holds replaces
        // the two int values the other overload sends.
        return CareHTTPService.getService(ISignModel.class).homeStatusSum(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHomeOrder1(Map<String, Object> postBody) {
        // All list methods from here through listHomeOrderData take a map and return AllMyOrder.
        // Which data arrives depends only on the service method called, so choosing the wrong one
        // still compiles and still parses.
        return  CareHTTPService.getService(ISignModel.class).listHomeOrder1(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHome1Order1(Map<String, Object> postBody) {
        // One of four numbered home-list variants; each forwards to the service method of the same
        // name and nothing more.
        return  CareHTTPService.getService(ISignModel.class).listHome1Order1(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHome1Order2(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listHome1Order2(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHome1Order3(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listHome1Order3(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHome1Order4(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listHome1Order4(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHomeOrder2(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listHomeOrder2(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listAudioData(Map<String, Object> postBody) {
        // Despite its own name, this returns the same AllMyOrder envelope as the home order lists.
        return  CareHTTPService.getService(ISignModel.class).listAudioData(postBody);
    }

    @Override
    public Observable<ResponseBase<AllMyOrder>> listHomeOrderData(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).listHomeOrderData(postBody);
    }

    @Override
    public Observable<ResponseBase<OrderDetail>> getOrderDetail(long getUrlGui) {
        // The long id parameter is named getUrlGui but is passed as a number; getOrderDetail and
        // getWarnOrderDetail share this signature and return OrderDetail.
        return  CareHTTPService.getService(ISignModel.class).getOrderDetail(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<OrderDetail>> getWarnOrderDetail(long getUrlGui) {
        return  CareHTTPService.getService(ISignModel.class).getWarnOrderDetail(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<ProcessOrderDetail>> getProcessDetail(long getUrlGui) {
        // Process detail for an order id; the warning variant below takes the same long and
        // returns the same ProcessOrderDetail type.
        return  CareHTTPService.getService(ISignModel.class).getProcessDetail(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<ProcessOrderDetail>> getWarnProcessDetail(long getUrlGui) {
        return  CareHTTPService.getService(ISignModel.class).getWarnProcessDetail(getUrlGui);
    }

    @Override
    public Observable<ResponseBase<List<ChargeItemEntity>>> getChargeItemList(String postBody, boolean isBind) {
        // The string comes first and the isBind flag second, forwarded in that order; the flag is
        // not interpreted here.
        return  CareHTTPService.getService(ISignModel.class).getChargeItemList(postBody,isBind);
    }

    @Override
    public Observable<ResponseBase<String>> bindChargeItem(Map<String, Object> postBody) {
        // bindChargeItem and bindSumCharge both accept a map and return a string, so only the
        // method name separates them.
        return  CareHTTPService.getService(ISignModel.class).bindChargeItem(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> bindSumCharge(Map<String, Object> postBody) {
        return CareHTTPService.getService(ISignModel.class).bindSumCharge(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> unBindChargeItem(long pileId) {
        // Unbinding takes a long pileId, while editChargeItem and addChargeItem take maps and
        // delChargeItem takes a long id.
        return  CareHTTPService.getService(ISignModel.class).unBindChargeItem(pileId);
    }

    @Override
    public Observable<ResponseBase<String>> editChargeItem(Map<String, Object> postBody) {
        return CareHTTPService.getService(ISignModel.class).editChargeItem(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> delChargeItem(long id) {
        return CareHTTPService.getService(ISignModel.class).delChargeItem(id);
    }

    @Override
    public Observable<ResponseBase<String>> addChargeItem(Map<String, Object> postBody) {
        return  CareHTTPService.getService(ISignModel.class).addChargeItem(postBody);
    }

    @Override
    public Observable<ResponseBase<List<MenuItemChild>>> getMenuForToken() {
        // No arguments; the menu is whatever the service returns for the current session.
        return CareHTTPService.getService(ISignModel.class).getMenuForToken();
    }
    @Override
    public Observable<ResponseBase<ChargeDetail>> getChargeDetail(String postBody) {
        // getChargeDetail and getParkDetail each take one string and return a single detail object
        // of their own type.
        return CareHTTPService.getService(ISignModel.class).getChargeDetail(postBody);
    }
    @Override
    public Observable<ResponseBase<ParkDetail>> getParkDetail(String postBody) {
        return CareHTTPService.getService(ISignModel.class).getParkDetail(postBody);
    }
    @Override
    public Observable<ResponseBase<CheckVersionRes>> checkVer(Map<String, Object> postBody) {
        // Version check; the map is forwarded untouched and the result is a CheckVersionRes.
        return CareHTTPService.getService(ISignModel.class).checkVer(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> doSubAttachment(long postBody) {
        // Takes a long, while doSubAttachmentByMonth takes a String; the two are separate service
        // methods, not overloads.
        return CareHTTPService.getService(ISignModel.class).doSubAttachment(postBody);
    }
    @Override
    public Observable<ResponseBase<String>> orderWareComplete(Map<String, Object> postBody){
        // orderWareComplete and orderComplete both take a map and return a string; nothing here
        // fills in order ids or status.
        return CareHTTPService.getService(ISignModel.class).orderWareComplete(postBody);
    }
    @Override
    public Observable<ResponseBase<String>> orderComplete(Map<String, Object> postBody){
        return CareHTTPService.getService(ISignModel.class).orderComplete(postBody);
    }
    @Override
    public Observable<ResponseBase<List<ChargeConfigRes>>> getChargeConfigList(){
        // Returns the charge configuration list with no input; an empty list is passed through
        // like any other.
        return CareHTTPService.getService(ISignModel.class).getChargeConfigList();
    }

    @Override
    public Observable<ResponseBase<String>> doSubAttachmentByMonth(String postBody){
        return CareHTTPService.getService(ISignModel.class).doSubAttachmentByMonth(postBody);
    }

    @Override
    public Observable<ResponseBase<OrderEvaluation>> getEvaluation(long orderId){
        // Fetches the evaluation for one order id as a single OrderEvaluation.
        return CareHTTPService.getService(ISignModel.class).getEvaluation(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> supplyAuditOrder(long orderId, String reason, boolean pass){
        // supplyAuditOrder, auditOrder and saleAuditOrder share one signature, (long, String,
        // boolean), and forward arguments in that order. Swapping one for another compiles without
        // error.
        return CareHTTPService.getService(ISignModel.class).supplyAuditOrder(orderId,reason,pass);
    }

    @Override
    public Observable<ResponseBase<String>> checkInventoryChange(long id, String postBody){
        // id and a string body are forwarded separately, in that order.
        return CareHTTPService.getService(ISignModel.class).checkInventoryChange(id,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processOrder(Map<String, Object> postBody) {
        // processOrder takes a map, while receiveOrder and sendToProduction take only the order
        // id.
        return CareHTTPService.getService(ISignModel.class).processOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> receiveOrder(long orderId) {
        return CareHTTPService.getService(ISignModel.class).receiveOrder(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> sendToProduction(long orderId) {
        return CareHTTPService.getService(ISignModel.class).sendToProduction(orderId);
    }

    @Override
    public Observable<VzReverse.res> vzReverse(String key, VzReverse.req req) {
        // Not wrapped in ResponseBase: the Observable yields VzReverse.res directly, so no
        // envelope check applies and the caller reads that object itself. key and req are passed
        // in order.
        return CareHTTPService.getService(ISignModel.class).vzReverse(key,req);
    }

    @Override
    public Observable<List<VzPoiSearchRes>> vzPosSearch(String keywords, String region, String keytype) {
        // Also unwrapped, it yields a bare list of VzPoiSearchRes; the three strings keep their
        // order: keywords, region, keytype.
        return CareHTTPService.getService(ISignModel.class).vzPosSearch(keywords,region,keytype);
    }

    /*调试单*/
    @Override
    public Observable<ResponseBase<String>> insertTsdOrder(TsdOrderDetail postBody) {
        // The whole TsdOrderDetail object is the request body; nothing is checked or defaulted
        // before it is sent.
        return CareHTTPService.getService(ISignModel.class).insertTsdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<TsdOrderDetail>> getTsdOrderDetail(long orderId) {
        // Returns the order as TsdOrderDetail, the same type insertTsdOrder accepts.
        return CareHTTPService.getService(ISignModel.class).getTsdOrderDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<TsdProcessOrderDetail>> getTsdProcessDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getTsdProcessDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> processTsdOrder(long orderId, TsdProcessOrderDetail.DebugDetailVO postBody) {
        // Uses the nested DebugDetailVO, while the station variants below use
        // DebugStationDetailVO; the orderId goes as its own argument.
        return CareHTTPService.getService(ISignModel.class).processTsdOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeTsdOrder(long orderId, boolean recordSuccess,TsdProcessOrderDetail.DebugDetailVO postBody) {
        // Matches processTsdOrder except for the recordSuccess flag, which sits between orderId
        // and body and is passed through unread.
        return CareHTTPService.getService(ISignModel.class).completeTsdOrder(orderId,recordSuccess,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processTsdStationOrder(long orderId, TsdProcessOrderDetail.DebugStationDetailVO postBody) {
        // Station form of processing; same id and body pattern as processTsdOrder but with the
        // station VO type.
        return CareHTTPService.getService(ISignModel.class).processTsdStationOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeTsdStationOrder(long orderId, boolean recordSuccess, TsdProcessOrderDetail.DebugStationDetailVO postBody) {
        // Station form of completion, with recordSuccess forwarded in the middle position.
        return CareHTTPService.getService(ISignModel.class).completeTsdStationOrder(orderId,recordSuccess,postBody);
    }

    /*勘察单*/
    @Override
    public Observable<ResponseBase<String>> insertKcdOrder(KcdOrderDetail postBody) {
        // Takes the full KcdOrderDetail as the body, as the other insert methods do for their own
        // order types.
        return CareHTTPService.getService(ISignModel.class).insertKcdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<KcdOrderDetail>> getKcdOrderDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getKcdOrderDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<KcdProcessOrderDetail>> getKcdProcessDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getKcdProcessDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> processKcdOrder(KcdProcessOrderDetail.ExploredOrderDetailVO postBody) {
        // Kcd process and complete calls take only the VO, with no separate orderId argument,
        // unlike the process and complete calls of the Tsd, Xcd, Sgd and Pxd orders.
        return CareHTTPService.getService(ISignModel.class).processKcdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processKcdOrder1(KcdProcessOrderDetail.ExploredEnergyOrderDetailVO postBody) {
        // The variants ending in 1 take ExploredEnergyOrderDetailVO rather than
        // ExploredOrderDetailVO; the two types differ, so the compiler enforces the pairing.
        return CareHTTPService.getService(ISignModel.class).processKcdOrder1(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeKcdOrder(KcdProcessOrderDetail.ExploredOrderDetailVO postBody) {
        // Completion takes the same ExploredOrderDetailVO as processKcdOrder and has no
        // recordSuccess flag.
        return CareHTTPService.getService(ISignModel.class).completeKcdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeKcdOrder1(KcdProcessOrderDetail.ExploredEnergyOrderDetailVO postBody) {
        return CareHTTPService.getService(ISignModel.class).completeKcdOrder1(postBody);
    }

    @Override
    public Observable<ResponseBase<List<KcdProjectItem>>> getKcdSuggestProjectList() {
        // No input; returns the list of KcdProjectItem entries from the service.
        return CareHTTPService.getService(ISignModel.class).getKcdSuggestProjectList();
    }

    /*巡场单*/
    @Override
    public Observable<ResponseBase<String>> insertXcdOrder(XcdOrderDetail postBody) {
        // Whole XcdOrderDetail as body; no nested VO type is used for this order family.
        return CareHTTPService.getService(ISignModel.class).insertXcdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<XcdOrderDetail>> getXcdOrderDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getXcdOrderDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<XcdProcessOrderDetail>> getXcdProcessDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getXcdProcessDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> processXcdOrder(long orderId, XcdProcessOrderDetail postBody) {
        // Unlike the other families, Xcd processing sends the full XcdProcessOrderDetail rather
        // than a nested VO.
        return CareHTTPService.getService(ISignModel.class).processXcdOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeXcdOrder(long orderId, boolean recordSuccess,XcdProcessOrderDetail postBody) {
        // Completion adds the recordSuccess flag between the id and the full process detail.
        return CareHTTPService.getService(ISignModel.class).completeXcdOrder(orderId,recordSuccess,postBody);
    }

    /*施工单*/
    @Override
    public Observable<ResponseBase<String>> insertSgdOrder(SgdOrderDetail postBody) {
        // Whole SgdOrderDetail as body, mirroring the other insert calls.
        return CareHTTPService.getService(ISignModel.class).insertSgdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<SgdOrderDetail>> getSgdOrderDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getSgdOrderDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<SgdProcessOrderDetail>> getSgdProcessDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getSgdProcessDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> processSgdOrder(long orderId, SgdProcessOrderDetail.ConstructionAcceptanceDetailVO postBody) {
        // Uses ConstructionAcceptanceDetailVO, while the station variants use
        // ConstructionAcceptanceStationDetailVO.
        return CareHTTPService.getService(ISignModel.class).processSgdOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeSgdOrder(long orderId, boolean recordSuccess,SgdProcessOrderDetail.ConstructionAcceptanceDetailVO postBody) {
        // Same as processSgdOrder plus the recordSuccess flag in the middle position.
        return CareHTTPService.getService(ISignModel.class).completeSgdOrder(orderId,recordSuccess,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processSgdStationOrder(long orderId, SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO postBody) {
        return CareHTTPService.getService(ISignModel.class).processSgdStationOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completeSgdStationOrder(long orderId, boolean recordSuccess, SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO postBody) {
        // Station completion, with id, flag and station VO forwarded in that order.
        return CareHTTPService.getService(ISignModel.class).completeSgdStationOrder(orderId,recordSuccess,postBody);
    }

    /*培训单*/
    @Override
    public Observable<ResponseBase<String>> insertPxdOrder(PxdOrderDetail postBody) {
        // Whole PxdOrderDetail as body.
        return CareHTTPService.getService(ISignModel.class).insertPxdOrder(postBody);
    }

    @Override
    public Observable<ResponseBase<PxdOrderDetail>> getPxdOrderDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getPxdOrderDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<PxdProcessOrderDetail>> getPxdProcessDetail(long orderId) {
        return CareHTTPService.getService(ISignModel.class).getPxdProcessDetail(orderId);
    }

    @Override
    public Observable<ResponseBase<String>> processPxdOrder(long orderId, PxdProcessOrderDetail.DebugTrainingDetailVO postBody) {
        // Uses DebugTrainingDetailVO; the station variants use DebugTrainingStationDetailVO.
        return CareHTTPService.getService(ISignModel.class).processPxdOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completePxdOrder(long orderId, boolean recordSuccess,PxdProcessOrderDetail.DebugTrainingDetailVO postBody) {
        // Completion forwards orderId, recordSuccess and the VO unchanged.
        return CareHTTPService.getService(ISignModel.class).completePxdOrder(orderId,recordSuccess,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> processPxdStationOrder(long orderId, PxdProcessOrderDetail.DebugTrainingStationDetailVO postBody) {
        return CareHTTPService.getService(ISignModel.class).processPxdStationOrder(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> completePxdStationOrder(long orderId, boolean recordSuccess, PxdProcessOrderDetail.DebugTrainingStationDetailVO postBody) {
        // Station completion for Pxd, with the same argument order as the other station
        // completions.
        return CareHTTPService.getService(ISignModel.class).completePxdStationOrder(orderId,recordSuccess,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> auditOrder(long orderId, String reason, boolean pass) {
        return CareHTTPService.getService(ISignModel.class).auditOrder(orderId,reason,pass);
    }

    @Override
    public Observable<ResponseBase<String>> saleAuditOrder(long orderId, String reason, boolean pass) {
        return CareHTTPService.getService(ISignModel.class).saleAuditOrder(orderId,reason,pass);
    }

    @Override
    public Observable<ResponseBase<String>> postJdEditRemark(long orderId, Map<String, Object> postBody) {
        // orderId and the remark map go as separate arguments.
        return CareHTTPService.getService(ISignModel.class).postJdEditRemark(orderId,postBody);
    }

    @Override
    public Observable<ResponseBase<String>> unBindPhone(String mobile) {
        // The mobile string is forwarded without format or empty checks.
        return CareHTTPService.getService(ISignModel.class).unBindPhone(mobile);
    }

    @Override
    public Observable<ResponseBase<String>> startOrder(long orderId, @QueryMap Map<String, Object> params) {
        // orderId and the params map are handed to the service method of the same name; no entries
        // are added or removed here.
        return CareHTTPService.getService(ISignModel.class).startOrder(orderId,params);
    }
}
