/*
 * Holds one ticket row as mutable fields, each read and written by a plain getter and setter with
 * no validation or conversion. Dates such as DateCreated and ResponseDate stay as strings, so any
 * format is accepted and nothing is parsed here. The two int fields, RowNo and LastStatusId, read
 * 0 when never set, while every other field reads null.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Ticket;

public class TicketItem {
    private String Id;
    /**
     * The explicit 0 is the same as the int default, so a row number that was never set can't be
     * told apart from a real row number of 0.
     */
    private int RowNo = 0;
    /**
     * Only this field begins lower-case; with no annotations in the class, any mapping that keys
     * on field names sees it as subject while its neighbours keep their capitalised names.
     */
    private String subject;
    private String Summary;
    /**
     * Held as raw text, so comparing two of these values compares strings character by character,
     * and ordering by it holds only when the source writes a sortable format.
     */
    private String DateCreated;
    private String ResponseDate;
    private String ProductTitle;
    private String ProductId;
    private String ProductSerialNo;
    private String Dsc;
    /**
     * A primitive int, so an absent status reads 0 rather than null, and a missing status and a
     * status of 0 look the same to callers.
     */
    private int LastStatusId;
    private String LastStatusTitle;
    private String SenderOrgId;
    private String SenderOrgName;
    private String SenderUnitCode;
    private String SenderUnitTitle;
    private String SenderCode;
    private String SenderName;
    private String SenderId;
    private String ReceiverName;
    private String ReceiverCategoryTitle;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        // The this prefix is needed here because the parameter has exactly the same name as the
        // field; the other setters differ from their fields only in case, so they assign directly.
        this.subject = subject;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getResponseDate() {
        return ResponseDate;
    }

    public void setResponseDate(String responseDate) {
        ResponseDate = responseDate;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductSerialNo() {
        return ProductSerialNo;
    }

    public void setProductSerialNo(String productSerialNo) {
        ProductSerialNo = productSerialNo;
    }

    public String getDsc() {
        return Dsc;
    }

    public void setDsc(String dsc) {
        Dsc = dsc;
    }

    public int getLastStatusId() {
        return LastStatusId;
    }

    public void setLastStatusId(int lastStatusId) {
        LastStatusId = lastStatusId;
    }

    public String getLastStatusTitle() {
        return LastStatusTitle;
    }

    public void setLastStatusTitle(String lastStatusTitle) {
        LastStatusTitle = lastStatusTitle;
    }

    public String getSenderOrgId() {
        return SenderOrgId;
    }

    public void setSenderOrgId(String senderOrgId) {
        SenderOrgId = senderOrgId;
    }

    public String getSenderOrgName() {
        return SenderOrgName;
    }

    public void setSenderOrgName(String senderOrgName) {
        SenderOrgName = senderOrgName;
    }

    public String getSenderUnitCode() {
        return SenderUnitCode;
    }

    public void setSenderUnitCode(String senderUnitCode) {
        SenderUnitCode = senderUnitCode;
    }

    public String getSenderUnitTitle() {
        return SenderUnitTitle;
    }

    public void setSenderUnitTitle(String senderUnitTitle) {
        SenderUnitTitle = senderUnitTitle;
    }

    public String getSenderCode() {
        return SenderCode;
    }

    public void setSenderCode(String senderCode) {
        SenderCode = senderCode;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getReceiverCategoryTitle() {
        return ReceiverCategoryTitle;
    }

    public void setReceiverCategoryTitle(String receiverCategoryTitle) {
        ReceiverCategoryTitle = receiverCategoryTitle;
    }
}
