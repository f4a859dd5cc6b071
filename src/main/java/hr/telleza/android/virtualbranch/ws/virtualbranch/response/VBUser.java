package hr.telleza.android.virtualbranch.ws.virtualbranch.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * VBUser model class, user data model.
 *
 */
public class VBUser implements Parcelable {

	/**
	 * Declaration order here matches the order of writeToParcel and the Parcel constructor.
	 * Keeping all three in step makes a misplaced field easy to spot.
	 */
	private String customerPIN;
	private String id;
	private String countryName;
	private String locality;
	private String postalCode;
	private String street;
	private String streetNumber;
	private String OIB;
	private String email;
	private String emailHome;
	private String role;
	private String salutation;
	private String title;
	private String fullName;
	private String fullNameReverse;
	private String surname;
	private String name;
	private String MB;
	private String CIF;
	private String cell;
	private String cellPrivate;
	private String fax;
	private String faxHome;
	private String phoneHome;
	private String phoneWork;
	private String ANI;
	private String rdsPasswordTip;
	private String rdsPasswordPattern;
	private String rdsMobileTip;
	private String rdsMobilePattern;
	/**
	 * Stored by reference and may be null. A null list comes back as null after a Parcel round
	 * trip, not as an empty list.
	 */
	private List<String> rdsCertUserAccept;
	private String documentType;
	private String documentNo;
	private String rdsPasswordLabelTip;
	private String rdsRevokePasswordLabelTip;
	private String rdsRevokePasswordTip;
	private String rdsRevokePasswordPattern;
	/**
	 * Nested Parcelable that may be null. writeParcelable and readParcelable carry a null value
	 * through unchanged.
	 */
	private RdsCertConfirmInfo rdsCertConfirmInfo;
	private List<String> rdsCertConfirmAccept;

	/**
	 * Gets ANI
	 * 
	 * @return ANI
	 */
	public String getANI() {
		return ANI;
	}

	/**
	 * Gets CIF
	 * 
	 * @return CIF
	 */
	public String getCIF() {
		return CIF;
	}

	/**
	 * Gets cell phone number
	 * 
	 * @return cell phone
	 */
	public String getCell() {
		return cell;
	}

	/**
	 * Gets private cell phone number
	 * 
	 * @return private cell phone number
	 */
	public String getCellPrivate() {
		return cellPrivate;
	}

	/**
	 * Gets country name
	 * 
	 * @return countryName
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * Gets Customer PIN
	 * 
	 * @return customerPIN
	 */
	public String getCustomerPIN() {
		return customerPIN;
	}

	/**
	 * Gets document number
	 * 
	 * @return document number
	 */
	public String getDocumentNo() {
		return documentNo;
	}

	/**
	 * Gets document type
	 * 
	 * @return documentType
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * Gets email address
	 * 
	 * @return email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Gets home email address
	 * 
	 * @return home email
	 */
	public String getEmailHome() {
		return emailHome;
	}

	/**
	 * Gets fax number
	 * 
	 * @return fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * Gets home fax number
	 * 
	 * @return fax home
	 */
	public String getFaxHome() {
		return faxHome;
	}

	/**
	 * Gets full name
	 * 
	 * @return fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Gets full name, reversed
	 * 
	 * @return fullNameReverse
	 */
	public String getFullNameReverse() {
		return fullNameReverse;
	}

	/**
	 * Gets Id
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets locality
	 * 
	 * @return locality
	 */
	public String getLocality() {
		return locality;
	}

	/**
	 * Gets MB
	 * 
	 * @return MB
	 */
	public String getMB() {
		return MB;
	}

	/**
	 * Gets user name
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets OIB
	 * 
	 * @return OIB
	 */
	public String getOIB() {
		return OIB;
	}

	/**
	 * Gets home phone number
	 * 
	 * @return home phone
	 */
	public String getPhoneHome() {
		return phoneHome;
	}

	/**
	 * Gets work phone number
	 * 
	 * @return work phone
	 */
	public String getPhoneWork() {
		return phoneWork;
	}

	/**
	 * Gets postal code
	 * 
	 * @return postal code
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * Gets RDS certification confirm accept
	 * 
	 * @return RdsCertConfirmAccept
	 */
	public List<String> getRdsCertConfirmAccept() {
		// Returns the stored list itself, so changes the caller makes show up in this object and
		// in later parcelling.
		return rdsCertConfirmAccept;
	}

	/**
	 * Gets RDS certification confirm info
	 * 
	 * @return RdsCertConfirmInfo
	 */
	public RdsCertConfirmInfo getRdsCertConfirmInfo() {
		return rdsCertConfirmInfo;
	}

	/**
	 * Gets RDS certification user accept
	 * 
	 * @return RdsCertUserAccept
	 */
	public List<String> getRdsCertUserAccept() {
		return rdsCertUserAccept;
	}

	/**
	 * Gets RDS mobile pattern
	 * 
	 * @return rdsMobilePattern
	 */
	public String getRdsMobilePattern() {
		return rdsMobilePattern;
	}

	/**
	 * Gets RDS mobile tip
	 * 
	 * @return rdsMobileTip
	 */
	public String getRdsMobileTip() {
		return rdsMobileTip;
	}

	/**
	 * Gets RDS password label tip
	 * 
	 * @return rdsPasswordLabelTip
	 */
	public String getRdsPasswordLabelTip() {
		return rdsPasswordLabelTip;
	}

	/**
	 * Gets RDS password pattern
	 * 
	 * @return rdsPasswordPattern
	 */
	public String getRdsPasswordPattern() {
		return rdsPasswordPattern;
	}

	/**
	 * Gets RDS password tip
	 * 
	 * @return rdsPasswordTip
	 */
	public String getRdsPasswordTip() {
		return rdsPasswordTip;
	}

	/**
	 * Gets RDS revoke password label tip
	 * 
	 * @return rdsRevokePasswordLabelTip
	 */
	public String getRdsRevokePasswordLabelTip() {
		return rdsRevokePasswordLabelTip;
	}

	/**
	 * Gets RDS revoke password pattern
	 * 
	 * @return rdsRevokePasswordPattern
	 */
	public String getRdsRevokePasswordPattern() {
		return rdsRevokePasswordPattern;
	}

	/**
	 * Gets RDS revoke password tip
	 * 
	 * @return rdsRevokePasswordTip
	 */
	public String getRdsRevokePasswordTip() {
		return rdsRevokePasswordTip;
	}

	/**
	 * Gets role
	 * 
	 * @return role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * Gets salutation
	 * 
	 * @return salutation
	 */
	public String getSalutation() {
		return salutation;
	}

	/**
	 * Gets street
	 * 
	 * @return street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * gets street number
	 * 
	 * @return streetNumber
	 */
	public String getStreetNumber() {
		return streetNumber;
	}

	/**
	 * Gets surname
	 * 
	 * @return surname
	 */
	public String getSurname() {
		return surname;
	}

	/**
	 * Gets title
	 * 
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets ANI
	 * 
	 * @param aNI
	 *            the aNI to set
	 */
	public void setANI(String aNI) {
		// This setter has no @JsonProperty, so Jackson maps it by the name it derives from the
		// setter. The annotated setters instead read explicit snake_case or capitalised keys.
		ANI = aNI;
	}

	/**
	 * Sets CIF
	 * 
	 * @param CIF
	 *            the CIF to set
	 */
	@JsonProperty("cif")
	public void setCIF(String CIF) {
		this.CIF = CIF;
	}

	/**
	 * Sets cell phone number
	 * 
	 * @param cell
	 *            the cell to set
	 */
	@JsonProperty("tel_cell")
	public void setCell(String cell) {
		this.cell = cell;
	}

	/**
	 * Sets private cell phone number
	 * 
	 * @param cellPrivate
	 *            the cellPrivate to set
	 */
	@JsonProperty("tel_cell_private")
	public void setCellPrivate(String cellPrivate) {
		this.cellPrivate = cellPrivate;
	}

	/**
	 * Sets country name
	 * 
	 * @param countryName
	 *            the countryName to set
	 */
	@JsonProperty("adr_two_countryname")
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * Sets customer PIN
	 * 
	 * @param customerPIN
	 *            the customerPIN to set
	 */
	@JsonProperty("customer_pin")
	public void setCustomerPIN(String customerPIN) {
		this.customerPIN = customerPIN;
	}

	/**
	 * Sets document number
	 * 
	 * @param documentNo
	 *            the documentNo to set
	 */
	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	/**
	 * Sets document type
	 * 
	 * @param documentType
	 *            the documentType to set
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * Sets email address
	 * 
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Sets home email address
	 * 
	 * @param emailHome
	 *            the emailHome to set
	 */
	@JsonProperty("email_home")
	public void setEmailHome(String emailHome) {
		this.emailHome = emailHome;
	}

	/**
	 * Sets fax number
	 * 
	 * @param fax
	 *            the fax to set
	 */
	@JsonProperty("tel_fax")
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Sets home fax number
	 * 
	 * @param faxHome
	 *            the faxHome to set
	 */
	@JsonProperty("tel_fax_home")
	public void setFaxHome(String faxHome) {
		this.faxHome = faxHome;
	}

	/**
	 * Sets full name
	 * 
	 * @param fullName
	 *            the fullName to set
	 */
	@JsonProperty("n_fn")
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * Sets full name, reversed
	 * 
	 * @param fullNameReverse
	 *            the fullNameReverse to set
	 */
	@JsonProperty("n_fileas")
	public void setFullNameReverse(String fullNameReverse) {
		this.fullNameReverse = fullNameReverse;
	}

	/**
	 * Sets id
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets locality
	 * 
	 * @param locality
	 *            the locality to set
	 */
	@JsonProperty("adr_two_locality")
	public void setLocality(String locality) {
		this.locality = locality;
	}

	/**
	 * Sets MB
	 * 
	 * @param MB
	 *            the MB to set
	 */
	@JsonProperty("assistent")
	public void setMB(String MB) {
		this.MB = MB;
	}

	/**
	 * Sets user name
	 * 
	 * @param name
	 *            the name to set
	 */
	@JsonProperty("n_given")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets OIB
	 * 
	 * @param OIB
	 *            the OIB to set
	 */
	@JsonProperty("tel_assistent")
	public void setOIB(String OIB) {
		// The JSON key differs from the property name. Renaming the Java member leaves the mapping
		// intact, but changing the annotation value changes which key is read.
		this.OIB = OIB;
	}

	/**
	 * Sets home phone number
	 * 
	 * @param phoneHome
	 *            the phoneHome to set
	 */
	@JsonProperty("tel_home")
	public void setPhoneHome(String phoneHome) {
		this.phoneHome = phoneHome;
	}

	/**
	 * Sets work phone number
	 * 
	 * @param phoneWork
	 *            the phoneWork to set
	 */
	@JsonProperty("tel_work")
	public void setPhoneWork(String phoneWork) {
		this.phoneWork = phoneWork;
	}

	/**
	 * Sets postal code
	 * 
	 * @param postalCode
	 *            the postalCode to set
	 */
	@JsonProperty("adr_two_postalcode")
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * Sets RDS certification confirm accept
	 * 
	 * @param rdsCertConfirmAccept
	 *            the rdsCertConfirmAccept to set
	 */
	@JsonProperty("RdsCertConfirmAccept")
	public void setRdsCertConfirmAccept(List<String> rdsCertConfirmAccept) {
		// Keeps the caller's list reference, so later changes to that list are visible through
		// this object.
		this.rdsCertConfirmAccept = rdsCertConfirmAccept;
	}

	/**
	 * Sets RDS certification confirm info
	 * 
	 * @param rdsCertConfirmInfo
	 *            the rdsCertConfirmInfo to set
	 */
	@JsonProperty("RdsCertConfirmInfo")
	public void setRdsCertConfirmInfo(RdsCertConfirmInfo rdsCertConfirmInfo) {
		this.rdsCertConfirmInfo = rdsCertConfirmInfo;
	}

	/**
	 * Sets RDS certification user accept
	 * 
	 * @param rdsCertUserAccept
	 *            the rdsCertUserAccept to set
	 */
	@JsonProperty("RdsCertUserAccept")
	public void setRdsCertUserAccept(List<String> rdsCertUserAccept) {
		this.rdsCertUserAccept = rdsCertUserAccept;
	}

	/**
	 * Sets RDS mobile pattern
	 * 
	 * @param rdsMobilePattern
	 *            the rdsMobilePattern to set
	 */
	@JsonProperty("RdsMobilePattern")
	public void setRdsMobilePattern(String rdsMobilePattern) {
		this.rdsMobilePattern = rdsMobilePattern;
	}

	/**
	 * Sets RDS mobile tip
	 * 
	 * @param rdsMobileTip
	 *            the rdsMobileTip to set
	 */
	@JsonProperty("RdsMobileTip")
	public void setRdsMobileTip(String rdsMobileTip) {
		this.rdsMobileTip = rdsMobileTip;
	}

	/**
	 * Sets RDS password label tip
	 * 
	 * @param rdsPasswordLabelTip
	 *            the rdsPasswordLabelTip to set
	 */
	@JsonProperty("RdsPasswordLabelTip")
	public void setRdsPasswordLabelTip(String rdsPasswordLabelTip) {
		this.rdsPasswordLabelTip = rdsPasswordLabelTip;
	}

	/**
	 * Sets RDS password pattern
	 * 
	 * @param rdsPasswordPattern
	 *            the rdsPasswordPattern to set
	 */
	@JsonProperty("RdsPasswordPattern")
	public void setRdsPasswordPattern(String rdsPasswordPattern) {
		this.rdsPasswordPattern = rdsPasswordPattern;
	}

	/**
	 * Sets RDS password tip
	 * 
	 * @param rdsPasswordTip
	 *            the rdsPasswordTip to set
	 */
	@JsonProperty("RdsPasswordTip")
	public void setRdsPasswordTip(String rdsPasswordTip) {
		this.rdsPasswordTip = rdsPasswordTip;
	}

	/**
	 * Sets RDS revoke password label tip
	 * 
	 * @param rdsRevokePasswordLabelTip
	 *            the rdsRevokePasswordLabelTip to set
	 */
	@JsonProperty("RdsRevokePasswordLabelTip")
	public void setRdsRevokePasswordLabelTip(String rdsRevokePasswordLabelTip) {
		this.rdsRevokePasswordLabelTip = rdsRevokePasswordLabelTip;
	}

	/**
	 * Sets RDS revoke password pattern
	 * 
	 * @param rdsRevokePasswordPattern
	 *            the rdsRevokePasswordPattern to set
	 */
	@JsonProperty("RdsRevokePasswordPattern")
	public void setRdsRevokePasswordPattern(String rdsRevokePasswordPattern) {
		this.rdsRevokePasswordPattern = rdsRevokePasswordPattern;
	}

	/**
	 * Sets RDS revoke password tip
	 * 
	 * @param rdsRevokePasswordTip
	 *            the rdsRevokePasswordTip to set
	 */
	@JsonProperty("RdsRevokePasswordTip")
	public void setRdsRevokePasswordTip(String rdsRevokePasswordTip) {
		this.rdsRevokePasswordTip = rdsRevokePasswordTip;
	}

	/**
	 * Sets role
	 * 
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Sets salutation
	 * 
	 * @param salutation
	 *            the salutation to set
	 */
	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	/**
	 * Sets street
	 * 
	 * @param street
	 *            the street to set
	 */
	@JsonProperty("adr_two_street")
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * Sets street number
	 * 
	 * @param streetNumber
	 *            the streetNumber to set
	 */
	@JsonProperty("adr_two_street2")
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	/**
	 * Sets surname
	 * 
	 * @param surname
	 *            the surname to set
	 */
	@JsonProperty("n_family")
	public void setSurname(String surname) {
		this.surname = surname;
	}

	/**
	 * Sets title
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	// parcelable implementation
	public static final Creator<VBUser> CREATOR = new Creator<VBUser>() {
		public VBUser createFromParcel(Parcel in) {
			return new VBUser(in);
		}

		public VBUser[] newArray(int size) {
			return new VBUser[size];
		}
	};

	/**
	 * Used when unparcelling. Each read must come in exactly the order writeToParcel writes, one
	 * read per field. Parcel data carries no names, so a swapped pair silently lands values in the
	 * wrong fields and a missing read shifts every later one. CREATOR must stay public, static and
	 * named CREATOR for Android to find it.
	 */
	public VBUser(Parcel in) {
		customerPIN = in.readString();
		id = in.readString();
		countryName = in.readString();
		locality = in.readString();
		postalCode = in.readString();
		street = in.readString();
		streetNumber = in.readString();
		OIB = in.readString();
		email = in.readString();
		emailHome = in.readString();
		role = in.readString();
		salutation = in.readString();
		title = in.readString();
		fullName = in.readString();
		fullNameReverse = in.readString();
		surname = in.readString();
		name = in.readString();
		MB = in.readString();
		CIF = in.readString();
		cell = in.readString();
		cellPrivate = in.readString();
		fax = in.readString();
		faxHome = in.readString();
		phoneHome = in.readString();
		phoneWork = in.readString();
		ANI = in.readString();
		rdsPasswordTip = in.readString();
		rdsPasswordPattern = in.readString();
		rdsMobileTip = in.readString();
		rdsMobilePattern = in.readString();
		// Reads a list written by writeStringList. A list written as null comes back null, and an
		// empty one comes back as an empty ArrayList.
		rdsCertUserAccept = in.createStringArrayList();
		documentType = in.readString();
		documentNo = in.readString();
		rdsPasswordLabelTip = in.readString();
		rdsRevokePasswordLabelTip = in.readString();
		rdsRevokePasswordTip = in.readString();
		rdsRevokePasswordPattern = in.readString();
		// Uses this class's loader to resolve the nested RdsCertConfirmInfo written by
		// writeParcelable. Returns null if null was written.
		rdsCertConfirmInfo = in.readParcelable(VBUser.class.getClassLoader());
		rdsCertConfirmAccept = in.createStringArrayList();
	}

	/**
	 * No-argument constructor for Jackson, which creates the instance first and then fills it
	 * through the setters.
	 */
	public VBUser() {
	};

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field in the same order the Parcel constructor reads them. A new field must go
	 * at the same position in both methods.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(customerPIN);
		out.writeString(id);
		out.writeString(countryName);
		out.writeString(locality);
		out.writeString(postalCode);
		out.writeString(street);
		out.writeString(streetNumber);
		out.writeString(OIB);
		out.writeString(email);
		out.writeString(emailHome);
		out.writeString(role);
		out.writeString(salutation);
		out.writeString(title);
		out.writeString(fullName);
		out.writeString(fullNameReverse);
		out.writeString(surname);
		out.writeString(name);
		out.writeString(MB);
		out.writeString(CIF);
		out.writeString(cell);
		out.writeString(cellPrivate);
		out.writeString(fax);
		out.writeString(faxHome);
		out.writeString(phoneHome);
		out.writeString(phoneWork);
		out.writeString(ANI);
		out.writeString(rdsPasswordTip);
		out.writeString(rdsPasswordPattern);
		out.writeString(rdsMobileTip);
		out.writeString(rdsMobilePattern);
		// A null list is written as a marker that the reader turns back into null.
		out.writeStringList(rdsCertUserAccept);
		out.writeString(documentType);
		out.writeString(documentNo);
		out.writeString(rdsPasswordLabelTip);
		out.writeString(rdsRevokePasswordLabelTip);
		out.writeString(rdsRevokePasswordTip);
		out.writeString(rdsRevokePasswordPattern);
		// Passes flags on so the nested object is written under the same parcelling context.
		out.writeParcelable(rdsCertConfirmInfo, flags);
		out.writeStringList(rdsCertConfirmAccept);
	}

	/**
	 * VBUser RdsCertConfirmInfo model class.
	 * 
	 */
	public static final class RdsCertConfirmInfo implements Parcelable {

		/**
		 * Field order here mirrors the four-string parcel layout below.
		 */
		private String rdsCertConfirmInfoCertType;
		private String rdsCertConfirmInfoCertIssuer;
		private String rdsCertConfirmInfoCertValidTo;
		private String rdsCertConfirmInfoInfo;

		/**
		 * Gets RDS certification confirm info certification issuer
		 * 
		 * @return rdsCertConfirmInfoCertIssuer - RDS certification confirm info
		 *         certification issuer
		 */
		public String getRdsCertConfirmInfoCertIssuer() {
			return rdsCertConfirmInfoCertIssuer;
		}

		/**
		 * Gets RDS certification confirm info certification type
		 * 
		 * @return rdsCertConfirmInfoCertType - RDS certification confirm info
		 *         certification type
		 */
		public String getRdsCertConfirmInfoCertType() {
			return rdsCertConfirmInfoCertType;
		}

		/**
		 * Gets RDS certification confirm info certification valid to
		 * 
		 * @return rdsCertConfirmInfoCertValidTo - RDS certification confirm
		 *         info certification valid to
		 */
		public String getRdsCertConfirmInfoCertValidTo() {
			return rdsCertConfirmInfoCertValidTo;
		}

		/**
		 * Gets RDS certification confirm info information
		 * 
		 * @return rdsCertConfirmInfoInfo - RDS certification confirm info
		 *         information
		 */
		public String getRdsCertConfirmInfoInfo() {
			return rdsCertConfirmInfoInfo;
		}

		/**
		 * Sets RDS certification confirm info certification issuer
		 * 
		 * @param rdsCertConfirmInfoCertIssuer
		 *            - RDS certification confirm info certification issuer
		 */
		@JsonProperty("certIssuer")
		public void setRdsCertConfirmInfoCertIssuer(
				String rdsCertConfirmInfoCertIssuer) {
			this.rdsCertConfirmInfoCertIssuer = rdsCertConfirmInfoCertIssuer;
		}

		/**
		 * Sets RDS certification confirm info certification type
		 * 
		 * @param rdsCertConfirmInfoCertType
		 *            - RDS certification confirm info certification type
		 */
		@JsonProperty("certType")
		public void setRdsCertConfirmInfoCertType(
				String rdsCertConfirmInfoCertType) {
			this.rdsCertConfirmInfoCertType = rdsCertConfirmInfoCertType;
		}

		/**
		 * Sets RDS certification confirm info certification valid to
		 * 
		 * @param rdsCertConfirmInfoCertValidTo
		 *            - RDS certification confirm info certification valid to
		 */
		@JsonProperty("certValidTo")
		public void setRdsCertConfirmInfoCertValidTo(
				String rdsCertConfirmInfoCertValidTo) {
			this.rdsCertConfirmInfoCertValidTo = rdsCertConfirmInfoCertValidTo;
		}

		/**
		 * Sets RDS certification confirm info information
		 * 
		 * @param rdsCertConfirmInfoInfo
		 *            - RDS certification confirm info information
		 */
		@JsonProperty("info")
		public void setRdsCertConfirmInfoInfo(String rdsCertConfirmInfoInfo) {
			this.rdsCertConfirmInfoInfo = rdsCertConfirmInfoInfo;
		}

		// parcelable implementation
		public static final Creator<RdsCertConfirmInfo> CREATOR = new RdsCertConfirmInfoCreator();

		/**
		 * Reads the four strings in the order writeToParcel writes them, so both methods must
		 * change together.
		 */
		public RdsCertConfirmInfo(Parcel in) {
			rdsCertConfirmInfoCertType = in.readString();
			rdsCertConfirmInfoCertIssuer = in.readString();
			rdsCertConfirmInfoCertValidTo = in.readString();
			rdsCertConfirmInfoInfo = in.readString();
		}

		/**
		 * Needed by Jackson to build the object before it calls the annotated setters.
		 */
		public RdsCertConfirmInfo() {
		};

		public int describeContents() {
			return 0;
		}

		/**
		 * Order is type, issuer, validTo, info, and must match the Parcel constructor.
		 */
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(rdsCertConfirmInfoCertType);
			out.writeString(rdsCertConfirmInfoCertIssuer);
			out.writeString(rdsCertConfirmInfoCertValidTo);
			out.writeString(rdsCertConfirmInfoInfo);
		}
	}
}
