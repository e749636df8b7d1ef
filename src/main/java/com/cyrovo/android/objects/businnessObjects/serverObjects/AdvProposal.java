/*
 * Serializable proposal record that Gson builds from the "advproposal" key of the make-proposal
 * responses, with one field per JSON key. Every String setter normalizes through
 * Utility.getNullOrTrimmedString, while the Long, Integer, BigInteger, BigDecimal and Boolean
 * setters store values as given. Gson assigns fields by reflection, so deserialized strings keep
 * whatever spacing the server sent. All fields are boxed, so a key missing from the JSON leaves
 * null rather than 0 or false, and callers must check for null before unboxing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class AdvProposal implements Serializable {

    /**
     * Gson matches keys case-sensitively, so "iduatProposal" here and "idUATAuction" below must
     * match the server's exact casing; a key spelled "iduatproposal" would leave this field null.
     */
    @SerializedName("iduatProposal") private Long idUatProposal;
    public Long getIdUatProposal() {
        return idUatProposal;
    }

    public void setIdUatProposal(Long idUatProposal) {
        this.idUatProposal = idUatProposal;
    }

    @SerializedName("idchannel") private Long idChannel;
    public Long getIdChannel() {
        return idChannel;
    }

    public void setIdChannel(Long idChannel) {
        this.idChannel = idChannel;
    }

    @SerializedName("idsource") private Long idSource;
    public Long getIdSource() {
        return idSource;
    }

    public void setIdSource(Long idSource) {
        this.idSource = idSource;
    }

    /**
     * The Integer fields iduatAdvType, typeProposal, goalProposal and tipoAdv are stored as raw
     * numbers; their setters do no range check.
     */
    @SerializedName("iduatAdvType") private Integer iduatAdvType;
    public Integer getIduatAdvType() {
        return iduatAdvType;
    }

    public void setIduatAdvType(Integer iduatAdvType) {
        this.iduatAdvType = iduatAdvType;
    }

    @SerializedName("idstream") private Long idStream;
    public Long getIdStream() {
        return idStream;
    }

    public void setIdStream(Long idStream) {
        this.idStream = idStream;
    }

    /**
     * iduser is trimmed on set, and the field in AdvMakeProposalRequest uses the same key "iduser"
     * and the same normalization.
     */
    @SerializedName("iduser") private String idUser;
    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = Utility.getNullOrTrimmedString(idUser);
    }

    @SerializedName("typeProposal") private Integer typeProposal;
    public Integer getTypeProposal() {
        return typeProposal;
    }

    public void setTypeProposal(Integer typeProposal) {
        this.typeProposal = typeProposal;
    }

    @SerializedName("goalproposal") private Integer goalProposal;
    public Integer getGoalProposal() {
        return goalProposal;
    }

    public void setGoalProposal(Integer goalProposal) {
        this.goalProposal = goalProposal;
    }

    /**
     * A BigInteger holds only whole numbers, so a fractional value cannot be represented here,
     * whereas prezzoProp below is a BigDecimal that keeps fractional digits.
     */
    @SerializedName("goalproposalprezzo") private BigInteger goalProposalPrezzo;
    public BigInteger getGoalProposalPrezzo() {
        return goalProposalPrezzo;
    }

    public void setGoalProposalPrezzo(BigInteger goalProposalPrezzo) {
        this.goalProposalPrezzo = goalProposalPrezzo;
    }

    /**
     * BigDecimal keeps the scale sent by the server, so 9.90 stays 9.90 and is unequal under
     * equals to 9.9; use compareTo when comparing values.
     */
    @SerializedName("prezzoprop") private BigDecimal prezzoProp;
    public BigDecimal getPrezzoProp() {
        return prezzoProp;
    }

    public void setPrezzoProp(BigDecimal prezzoProp) {
        this.prezzoProp = prezzoProp;
    }

    @SerializedName("valuta") private String valuta;
    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = Utility.getNullOrTrimmedString(valuta);
    }

    @SerializedName("tipoadv") private Integer tipoAdv;
    public Integer getTipoAdv() {
        return tipoAdv;
    }

    public void setTipoAdv(Integer tipoAdv) {
        this.tipoAdv = tipoAdv;
    }

    /**
     * This date, like dataInizio, dataFine, dataCrea and dataModi, is kept as a trimmed string
     * with no parsing, so this class does not detect format errors.
     */
    @SerializedName("dataProp") private String dataProp;
    public String getDataProp() {
        return dataProp;
    }

    public void setDataProp(String dataProp) {
        this.dataProp = Utility.getNullOrTrimmedString(dataProp);
    }

    @SerializedName("datainizio") private String dataInizio;

    public String getDataInizio() {
        return dataInizio;
    }

    public void setDataInizio(String dataInizio) {
        this.dataInizio = Utility.getNullOrTrimmedString(dataInizio);
    }

    @SerializedName("datafine") private String dataFine;
    public String getDataFine() {
        return dataFine;
    }

    public void setDataFine(String dataFine) {
        this.dataFine = Utility.getNullOrTrimmedString(dataFine);
    }

    @SerializedName("usercrea") private String userCrea;
    public String getUserCrea() {
        return userCrea;
    }

    public void setUserCrea(String userCrea) {
        this.userCrea = Utility.getNullOrTrimmedString(userCrea);
    }

    @SerializedName("usermodi") private String userModi;
    public String getUserModi() {
        return userModi;
    }

    public void setUserModi(String userModi) {
        this.userModi = Utility.getNullOrTrimmedString(userModi);
    }

    @SerializedName("datacrea") private String dataCrea;
    public String getDataCrea() {
        return dataCrea;
    }

    public void setDataCrea(String dataCrea) {
        this.dataCrea = Utility.getNullOrTrimmedString(dataCrea);
    }

    @SerializedName("datamodi") private String dataModi;
    public String getDataModi() {
        return dataModi;
    }

    public void setDataModi(String dataModi) {
        this.dataModi = Utility.getNullOrTrimmedString(dataModi);
    }

    @SerializedName("idUATAuction") private Long idUATAuction;
    public Long getIdUATAuction() {
        return idUATAuction;
    }

    public void setIdUATAuction(Long idUATAuction) {
        this.idUATAuction = idUATAuction;
    }

    /**
     * tipoFile, pathFiles and the three nomeFile fields are independent strings; nothing here
     * combines a path with a file name.
     */
    @SerializedName("tipoFile") private String tipoFile;
    public String getTipoFile() {
        return tipoFile;
    }

    public void setTipoFile(String tipoFile) {
        this.tipoFile = Utility.getNullOrTrimmedString(tipoFile);
    }

    @SerializedName("nomefile1") private String nomeFile1;
    public String getNomeFile1() {
        return nomeFile1;
    }

    public void setNomeFile1(String nomeFile1) {
        this.nomeFile1 = Utility.getNullOrTrimmedString(nomeFile1);
    }

    @SerializedName("pathfiles") private String pathFiles;
    public String getPathFiles() {
        return pathFiles;
    }

    public void setPathFiles(String pathFiles) {
        this.pathFiles = Utility.getNullOrTrimmedString(pathFiles);
    }

    @SerializedName("nomefile2") private String nomeFile2;
    public String getNomeFile2() {
        return nomeFile2;
    }

    public void setNomeFile2(String nomeFile2) {
        this.nomeFile2 = Utility.getNullOrTrimmedString(nomeFile2);
    }

    @SerializedName("nomefile3") private String nomeFile3;
    public String getNomeFile3() {
        return nomeFile3;
    }

    public void setNomeFile3(String nomeFile3) {
        this.nomeFile3 = Utility.getNullOrTrimmedString(nomeFile3);
    }

    /**
     * Mapped from the JSON key "emailproposal"; the setter trims the value but does not check the
     * address format.
     */
    @SerializedName("emailproposal") private String eMailProposal;

    public String geteMailProposal() {
        return eMailProposal;
    }

    public void seteMailProposal(String eMailProposal) {
        this.eMailProposal = Utility.getNullOrTrimmedString(eMailProposal);
    }

    /**
     * durataH and impressions are Integer values stored as given. Null means the key was absent,
     * and unboxing null into an int throws NullPointerException.
     */
    @SerializedName("duratah") private Integer durataH;
    public Integer getDurataH() {
        return durataH;
    }

    public void setDurataH(Integer durataH) {
        this.durataH = durataH;
    }

    @SerializedName("impressions") private Integer impressions;

    public Integer getImpressions() {
        return impressions;
    }

    public void setImpressions(Integer impressions) {
        this.impressions = impressions;
    }

    /**
     * The type is Boolean, not boolean, so null (key absent) is distinct from false;
     * Boolean.TRUE.equals(getDel()) is a check that tolerates null.
     */
    @SerializedName("del") private Boolean del;
    public Boolean getDel() {
        return del;
    }

    public void setDel(Boolean del) {
        this.del = del;
    }

    @SerializedName("linkUrlAdv") private String linkUrlAdv;
    public String getLinkUrlAdv() {
        return linkUrlAdv;
    }

    public void setLinkUrlAdv(String linkUrlAdv) {
        this.linkUrlAdv = Utility.getNullOrTrimmedString(linkUrlAdv);
    }

    /**
     * The field is isExternal but the accessors are getExternal and setExternal. Gson ignores
     * accessors and uses the "isexternal" key, so renaming the methods does not change the JSON.
     */
    @SerializedName("isexternal") private Boolean isExternal;
    public Boolean getExternal() {
        return isExternal;
    }

    public void setExternal(Boolean external) {
        isExternal = external;
    }

}
