-- Schema for H2 2.3.232: the main, static (reference) and compare tables in one database.
-- Open with MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE
-- (IGNORECASE must be set before this script runs: string columns then compare case-insensitively).
-- Re-runnable: every statement is guarded (IF NOT EXISTS / NOT EXISTS).
--
-- Keys made by the database use DEFAULT (GET_IDENTITY('<Table>')), so inserts that omit the key
-- and GET_IDENTITY('<Table>') draw from one counter, the sequence <Table>_seq, kept above every
-- stored key. Other keys are supplied by the caller.
-- Foreign keys: only those whose violation the DAO deletes report to the user.

-- ===== main database =====
-- BodyParts: natural key: the CPT code
CREATE TABLE IF NOT EXISTS BodyParts (
  pkCPTCodeBodyPart VARCHAR NOT NULL PRIMARY KEY,
  bodyPart VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS BusinessRegions_seq START WITH 1;
CREATE TABLE IF NOT EXISTS BusinessRegions (
  pkBusinessRegion BIGINT DEFAULT (GET_IDENTITY('BusinessRegions')) NOT NULL PRIMARY KEY,
  code VARCHAR,
  companyName VARCHAR,
  name VARCHAR,
  state VARCHAR
);

-- Claims: key from GET_IDENTITY('Claims')
CREATE SEQUENCE IF NOT EXISTS Claims_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Claims (
  pkClaim BIGINT DEFAULT (GET_IDENTITY('Claims')) NOT NULL PRIMARY KEY,
  acceptAssigmentCode VARCHAR,
  admissionDate DATE,
  assignmentAuthorized VARCHAR,
  batchPrimary BIGINT,
  batchSecondary BIGINT,
  batchTernary BIGINT,
  billedStatusCodes VARCHAR,
  claimAmount DECIMAL(12,2),
  claimProgressFlag VARCHAR,
  claimTypeFlag VARCHAR,
  comments VARCHAR,
  delayReasonCode VARCHAR,
  diagCode1 VARCHAR,
  diagCode2 VARCHAR,
  diagCode3 VARCHAR,
  diagCode4 VARCHAR,
  diagCode5 VARCHAR,
  diagCode6 VARCHAR,
  diagCode7 VARCHAR,
  diagCode8 VARCHAR,
  diagCodeType INT,
  discountAmount DECIMAL(12,2),
  fkExam BIGINT,
  fkPrimaryPlan BIGINT,
  fkSecondaryPlan BIGINT,
  fkTernaryPlan BIGINT,
  idtfEDIProcessingFlag VARCHAR,
  initialDate DATE,
  invAnnotation VARCHAR,
  invNumber BIGINT,
  lastSubmissionDate DATE,
  mcOrigRefNum VARCHAR,
  mcResubmitCode VARCHAR,
  nationalPin VARCHAR,
  oldBatchNumbers VARCHAR,
  onsetDate DATE,
  patientAmoutPaid DECIMAL(12,2),
  placeOfServiceCode VARCHAR,
  priorAuthorization VARCHAR,
  priorAuthorizationRef VARCHAR,
  releaseInfoCode VARCHAR,
  reservedPWK VARCHAR,
  serviceDate DATE,
  serviceExceptionCode VARCHAR,
  signatureOnFile VARCHAR,
  signatureSourceCode VARCHAR,
  submissionCode VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS ClaimsDetail_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ClaimsDetail (
  pkClaimDetail BIGINT DEFAULT (GET_IDENTITY('ClaimsDetail')) NOT NULL PRIMARY KEY,
  billingModifierIns VARCHAR,
  billingModifierPPS VARCHAR,
  box24jID VARCHAR,
  box24jNPI VARCHAR,
  box24jQual VARCHAR,
  claimType VARCHAR,
  diagCodePtr1 VARCHAR,
  diagCodePtr2 VARCHAR,
  diagCodePtr3 VARCHAR,
  diagCodePtr4 VARCHAR,
  emergencyIndicator VARCHAR,
  fkClaim BIGINT,
  itemCharge DECIMAL(12,2),
  modifier1 VARCHAR,
  modifier2 VARCHAR,
  modifier3 VARCHAR,
  modifier4 VARCHAR,
  nationalPin VARCHAR,
  placeOfServiceCode VARCHAR,
  ppsItemDiscountAmt DECIMAL(12,2),
  ppsItemDiscountPct DECIMAL(12,4),
  procedureCode VARCHAR,
  psAmount DECIMAL(12,2),
  serviceDateFrom DATE,
  serviceDateTo DATE,
  unitQuantity INT
);

CREATE SEQUENCE IF NOT EXISTS ClaimsDetailSpecial_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ClaimsDetailSpecial (
  pkClaimDetail BIGINT DEFAULT (GET_IDENTITY('ClaimsDetailSpecial')) NOT NULL PRIMARY KEY,
  billingModifierIns VARCHAR,
  billingModifierPPS VARCHAR,
  box24jID VARCHAR,
  box24jNPI VARCHAR,
  box24jQual VARCHAR,
  claimType VARCHAR,
  copiedTS TIMESTAMP,
  diagCodePtr1 VARCHAR,
  diagCodePtr2 VARCHAR,
  diagCodePtr3 VARCHAR,
  diagCodePtr4 VARCHAR,
  emergencyIndicator VARCHAR,
  fkClaim BIGINT,
  itemCharge DECIMAL(12,2),
  modifier1 VARCHAR,
  modifier2 VARCHAR,
  modifier3 VARCHAR,
  modifier4 VARCHAR,
  nationalPin VARCHAR,
  placeOfServiceCode VARCHAR,
  ppsItemDiscountAmt DECIMAL(12,2),
  ppsItemDiscountPct DECIMAL(12,4),
  procedureCode VARCHAR,
  psAmount DECIMAL(12,2),
  serviceDateFrom DATE,
  serviceDateTo DATE,
  unitQuantity INT
);

CREATE SEQUENCE IF NOT EXISTS ClinicianGroups_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ClinicianGroups (
  pkClinicianGroup BIGINT DEFAULT (GET_IDENTITY('ClinicianGroups')) NOT NULL PRIMARY KEY,
  emrHoldForReview VARCHAR,
  emrName VARCHAR,
  emrStatusFlag VARCHAR,
  fkEmr BIGINT,
  name VARCHAR,
  statusFlag VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS ClinicianPatientXref_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ClinicianPatientXref (
  pkClinicianPatientXref BIGINT DEFAULT (GET_IDENTITY('ClinicianPatientXref')) NOT NULL PRIMARY KEY,
  fkClinicianGroup BIGINT,
  fkPatient BIGINT
);

CREATE SEQUENCE IF NOT EXISTS ClinicianTempUsers_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ClinicianTempUsers (
  pkUserID BIGINT DEFAULT (GET_IDENTITY('ClinicianTempUsers')) NOT NULL PRIMARY KEY,
  assignedByFirstName VARCHAR,
  assignedByLastName VARCHAR,
  expiresIn INT,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  fkPatient BIGINT,
  groups VARCHAR,
  lastName VARCHAR,
  password VARCHAR,
  publishingEntity VARCHAR,
  sentToEmailAddress VARCHAR,
  startTime TIMESTAMP,
  statusFlag VARCHAR,
  userID VARCHAR
);

CREATE TABLE IF NOT EXISTS ClinicianUsers (
  pkUserID BIGINT NOT NULL PRIMARY KEY,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  groups VARCHAR,
  lastLogin DATE,
  lastName VARCHAR,
  password VARCHAR,
  pin VARCHAR,
  pinExpire VARCHAR,
  statusFlag VARCHAR,
  userID VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS CorpFacilities_seq START WITH 1;
CREATE TABLE IF NOT EXISTS CorpFacilities (
  pkCorpFacility BIGINT DEFAULT (GET_IDENTITY('CorpFacilities')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  city VARCHAR,
  contact VARCHAR,
  corpComments VARCHAR,
  email VARCHAR,
  fax VARCHAR,
  name VARCHAR,
  phone VARCHAR,
  postalCode VARCHAR,
  state VARCHAR,
  statusFlag VARCHAR
);

CREATE TABLE IF NOT EXISTS CorpFacilityUsers (
  pkUserID BIGINT NOT NULL PRIMARY KEY,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  groups VARCHAR,
  lastLogin DATE,
  lastName VARCHAR,
  password VARCHAR,
  pin VARCHAR,
  pinExpire VARCHAR,
  statusFlag VARCHAR,
  userID VARCHAR
);

-- CounterNumbers: single row pkCounterID = 1 (seeded below)
CREATE TABLE IF NOT EXISTS CounterNumbers (
  pkCounterID BIGINT NOT NULL PRIMARY KEY,
  batchInvNumber BIGINT,
  batchNumber BIGINT,
  invoiceNumber BIGINT,
  lockID VARCHAR,
  refBatchNumber BIGINT
);

CREATE SEQUENCE IF NOT EXISTS DispatchRegions_seq START WITH 1;
CREATE TABLE IF NOT EXISTS DispatchRegions (
  pkDispatchRegion BIGINT DEFAULT (GET_IDENTITY('DispatchRegions')) NOT NULL PRIMARY KEY,
  emailDispatch VARCHAR,
  fkBusinessRegion BIGINT,
  messageMask INT,
  name VARCHAR,
  phone VARCHAR
);

CREATE TABLE IF NOT EXISTS EMRS (
  pkEMR BIGINT NOT NULL PRIMARY KEY,
  emrSpecVersion VARCHAR,
  handle VARCHAR,
  HL7Version VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS EventMessages_seq START WITH 1;
CREATE TABLE IF NOT EXISTS EventMessages (
  pkEventMessage BIGINT DEFAULT (GET_IDENTITY('EventMessages')) NOT NULL PRIMARY KEY,
  fkEventMetaMessage BIGINT,
  fromList VARCHAR,
  mailMessage VARCHAR,
  mimetype VARCHAR,
  processedTS TIMESTAMP,
  savedTS TIMESTAMP,
  subject VARCHAR,
  toList VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS EventMessageSubs_seq START WITH 1;
CREATE TABLE IF NOT EXISTS EventMessageSubs (
  pkEventMessageList BIGINT DEFAULT (GET_IDENTITY('EventMessageSubs')) NOT NULL PRIMARY KEY,
  fromList VARCHAR,
  messageId BIGINT,
  target VARCHAR,
  targetId BIGINT,
  toList VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS EventMetaMessages_seq START WITH 1;
CREATE TABLE IF NOT EXISTS EventMetaMessages (
  pkEventMetaMessage BIGINT DEFAULT (GET_IDENTITY('EventMetaMessages')) NOT NULL PRIMARY KEY,
  ansServiceId BIGINT,
  claimId BIGINT,
  dispatchRegionId BIGINT,
  examId BIGINT,
  facilityId BIGINT,
  messageId BIGINT,
  otherLongInfo BIGINT,
  otherStringInfo VARCHAR,
  patientid BIGINT,
  processedTS TIMESTAMP,
  providerId BIGINT,
  radGroupId BIGINT,
  radiologistId BIGINT,
  referId BIGINT,
  savedTS TIMESTAMP,
  techId BIGINT
);

CREATE TABLE IF NOT EXISTS ExamDocuments (
  pkExamDocument BIGINT NOT NULL PRIMARY KEY,
  conclusions VARCHAR,
  cptOrderData VARCHAR,
  criticalFindings VARCHAR,
  description VARCHAR,
  document BLOB,
  documentFinal VARCHAR,
  faxedTS TIMESTAMP,
  findings VARCHAR,
  fkExam BIGINT,
  fkRadiologyGroup BIGINT,
  mimeType VARCHAR,
  performingDoctor VARCHAR,
  performingNPI VARCHAR,
  reportArrivalTS TIMESTAMP,
  resultsFaxHistory VARCHAR,
  resultsLastViewedBy VARCHAR,
  resultsPhonedPerson VARCHAR,
  resultsPhonedTS TIMESTAMP,
  resultsPhoneHistory VARCHAR,
  resultsToEmrTS TIMESTAMP,
  reviewedByDoctor VARCHAR,
  reviewedTS TIMESTAMP,
  reviewerFullName VARCHAR,
  storedToExportTS TIMESTAMP,
  storedToMedimatrixTS TIMESTAMP,
  storedToPACSTS TIMESTAMP,
  transcriberFullName VARCHAR,
  transcribeTS TIMESTAMP
);

-- Exams: key from GET_IDENTITY('Exams')
CREATE SEQUENCE IF NOT EXISTS Exams_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Exams (
  pkExam BIGINT DEFAULT (GET_IDENTITY('Exams')) NOT NULL PRIMARY KEY,
  autoFaxNumber VARCHAR,
  cptCountProvider INT,
  cptCountRadiologist INT,
  emrOrderid VARCHAR,
  emrSanityError VARCHAR,
  examComments VARCHAR,
  examRequested VARCHAR,
  fkFacility BIGINT,
  fkPatient BIGINT,
  fkReferringPhysician BIGINT,
  fkReviewEntityID BIGINT,
  fkTechnician BIGINT,
  fkTranscriberEntityID BIGINT,
  imageRetakes INT,
  imageViews INT,
  jobProgress VARCHAR,
  medNecessity VARCHAR,
  modality VARCHAR,
  moduleMask INT,
  numPatientSeen INT,
  onHold BOOLEAN,
  orderAssignedTS TIMESTAMP,
  orderCompleteTS TIMESTAMP,
  orderedOnLine VARCHAR,
  orderPersonName VARCHAR,
  orderTakenBy VARCHAR,
  orderTS TIMESTAMP,
  origOrder VARCHAR,
  practitioner VARCHAR,
  priorAuthorization VARCHAR,
  procedureType VARCHAR,
  reasonOrdered VARCHAR,
  refBatchNum BIGINT,
  refSignedFlag VARCHAR,
  refTimes VARCHAR,
  resultsPhonedToNumber VARCHAR,
  retakeReason VARCHAR,
  roomEnterTS TIMESTAMP,
  roomExitTS TIMESTAMP,
  scheduleServiceDate DATE,
  scheduleServiceTime TIME,
  servicePriority VARCHAR,
  studyDueTS TIMESTAMP,
  studyUID VARCHAR,
  techArriveTS TIMESTAMP,
  techComments VARCHAR,
  techConfirmed VARCHAR,
  techDispatchedBy VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS Facilities_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Facilities (
  pkFacility BIGINT DEFAULT (GET_IDENTITY('Facilities')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  adminContact VARCHAR,
  adminEmail VARCHAR,
  bedCount INT,
  billingAddr1 VARCHAR,
  billingAddr2 VARCHAR,
  billingCity VARCHAR,
  billingContact VARCHAR,
  billingEmail VARCHAR,
  billingPhone VARCHAR,
  billingPostalCode VARCHAR,
  billingState VARCHAR,
  city VARCHAR,
  county VARCHAR,
  defaultRG BIGINT,
  ekgDiscountPct DECIMAL(12,4),
  email VARCHAR,
  emrHoldForReview VARCHAR,
  emrName VARCHAR,
  emrStatusFlag VARCHAR,
  facilityComments VARCHAR,
  facilityNPI VARCHAR,
  fax VARCHAR,
  financeChargePct DECIMAL(12,4),
  fkCorpFacility BIGINT,
  fkDispatchRegion BIGINT,
  freeformCode VARCHAR,
  idtfDiscountPct DECIMAL(12,4),
  invSort VARCHAR,
  lastUpdatedTS TIMESTAMP,
  lat VARCHAR,
  lon VARCHAR,
  name VARCHAR,
  nursingContact VARCHAR,
  orderScript VARCHAR,
  patientsReqInsFlag VARCHAR,
  phone VARCHAR,
  placeOfServiceCode VARCHAR,
  postalCode VARCHAR,
  pricingSchedule BIGINT,
  providerSalesRep VARCHAR,
  providerServiceRep VARCHAR,
  reportExportFlag VARCHAR,
  setupDiscountPct DECIMAL(12,4),
  specialDiscountPct DECIMAL(12,4),
  startDate DATE,
  state VARCHAR,
  statusFlag VARCHAR,
  transDiscountPct DECIMAL(12,4),
  xrayDiscountPct DECIMAL(12,4)
);

CREATE SEQUENCE IF NOT EXISTS FacilityFax_seq START WITH 1;
CREATE TABLE IF NOT EXISTS FacilityFax (
  pkFacilityFax BIGINT DEFAULT (GET_IDENTITY('FacilityFax')) NOT NULL PRIMARY KEY,
  description VARCHAR,
  fax VARCHAR,
  fkFacility BIGINT
);

CREATE TABLE IF NOT EXISTS FacilityUsers (
  pkUserID BIGINT NOT NULL PRIMARY KEY,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  groups VARCHAR,
  lastLogin DATE,
  lastName VARCHAR,
  password VARCHAR,
  pin VARCHAR,
  pinExpire VARCHAR,
  statusFlag VARCHAR,
  userID VARCHAR
);

-- FaxQueue: key = exam document id, supplied by the caller
CREATE TABLE IF NOT EXISTS FaxQueue (
  pkFaxExamDocument BIGINT NOT NULL PRIMARY KEY,
  nameAndFaxNumbers VARCHAR,
  queueTS TIMESTAMP
);

CREATE TABLE IF NOT EXISTS HL7Inbound (
  pkHL7Inbound BIGINT NOT NULL PRIMARY KEY,
  facilityid VARCHAR,
  messageHL7 VARCHAR,
  msgStructure VARCHAR,
  msgVersion VARCHAR,
  patientDOB VARCHAR,
  patientName VARCHAR,
  processedTS TIMESTAMP,
  providerid VARCHAR,
  savedTS TIMESTAMP,
  softwareName VARCHAR,
  softwareVersion VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS HL7Outbound_seq START WITH 1;
CREATE TABLE IF NOT EXISTS HL7Outbound (
  pkHL7Outbound BIGINT DEFAULT (GET_IDENTITY('HL7Outbound')) NOT NULL PRIMARY KEY,
  accessionNum VARCHAR,
  facilityid VARCHAR,
  hasHL7Message VARCHAR,
  hl7Message VARCHAR,
  holdForReview VARCHAR,
  msgStructure VARCHAR,
  msgVersion VARCHAR,
  patientDOB VARCHAR,
  patientName VARCHAR,
  processedTS TIMESTAMP,
  providerid VARCHAR,
  rawMessage VARCHAR,
  savedTS TIMESTAMP,
  softwareName VARCHAR,
  softwareVersion VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS IDTFPayerCodes_seq START WITH 1;
CREATE TABLE IF NOT EXISTS IDTFPayerCodes (
  pkIDTFPayerCode BIGINT DEFAULT (GET_IDENTITY('IDTFPayerCodes')) NOT NULL PRIMARY KEY,
  idtfCPTCode VARCHAR
);

CREATE TABLE IF NOT EXISTS Images (
  pkImage BIGINT NOT NULL PRIMARY KEY,
  cptCodeFilter VARCHAR,
  description VARCHAR,
  fkExam BIGINT,
  fkPatient BIGINT,
  imageDate TIMESTAMP,
  imageFilePath VARCHAR,
  imageInstance INT,
  lateralityFilter VARCHAR,
  seriesUID VARCHAR,
  sopInstanceUID VARCHAR,
  storedToMedimatrixTS TIMESTAMP,
  storedToPACSTS TIMESTAMP,
  studyDate DATE,
  studyUID VARCHAR,
  thumbNail BLOB
);

CREATE SEQUENCE IF NOT EXISTS InsurancePlans_seq START WITH 1;
CREATE TABLE IF NOT EXISTS InsurancePlans (
  pkInsurancePlan BIGINT DEFAULT (GET_IDENTITY('InsurancePlans')) NOT NULL PRIMARY KEY,
  effectiveEndDate DATE,
  effectiveStartDate DATE,
  fkPatient BIGINT,
  fkPayer BIGINT,
  insTypeCode VARCHAR,
  nonPatientSubscriberXML VARCHAR,
  payerResponsibilityCode VARCHAR,
  planName VARCHAR,
  policyNumber VARCHAR,
  primaryIDCode VARCHAR,
  relationship2patient VARCHAR
);

-- Logs: no key
CREATE TABLE IF NOT EXISTS Logs (
  application BIGINT,
  entityID BIGINT,
  logEntry VARCHAR,
  logTS TIMESTAMP,
  logType BIGINT,
  remoteAddress VARCHAR,
  userAction VARCHAR,
  userID VARCHAR,
  userName VARCHAR
);

CREATE TABLE IF NOT EXISTS ManageUsers (
  pkUserID BIGINT NOT NULL PRIMARY KEY,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  groups VARCHAR,
  lastLogin DATE,
  lastName VARCHAR,
  password VARCHAR,
  pin VARCHAR,
  pinExpire VARCHAR,
  statusFlag VARCHAR,
  userID VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS MMeSignArchive_seq START WITH 1;
CREATE TABLE IF NOT EXISTS MMeSignArchive (
  pkMMeSignRemoved BIGINT DEFAULT (GET_IDENTITY('MMeSignArchive')) NOT NULL PRIMARY KEY,
  comments VARCHAR,
  eSignature VARCHAR,
  fkExam BIGINT,
  fkReferringPhysician BIGINT,
  timeArchived TIMESTAMP,
  timeSigned TIMESTAMP
);

CREATE SEQUENCE IF NOT EXISTS MMeSignXref_seq START WITH 1;
CREATE TABLE IF NOT EXISTS MMeSignXref (
  pkMMeSignXref BIGINT DEFAULT (GET_IDENTITY('MMeSignXref')) NOT NULL PRIMARY KEY,
  comments VARCHAR,
  eSignature VARCHAR,
  fkExam BIGINT,
  fkReferringPhysician BIGINT,
  rejectedFlag VARCHAR,
  timeSigned TIMESTAMP
);

CREATE TABLE IF NOT EXISTS OpenInvoiceItems (
  pkInvoiceNumber BIGINT NOT NULL PRIMARY KEY,
  batchInvNumber BIGINT,
  finChrgComputeDate DATE,
  fkInvoicedEntity BIGINT,
  invAmount DECIMAL(12,2),
  invoiceDate DATE,
  invoiceEntityType VARCHAR,
  invTypeFlag VARCHAR,
  openInvoiceComments VARCHAR
);

-- OpenInvoiceTransactions: no key
CREATE TABLE IF NOT EXISTS OpenInvoiceTransactions (
  amount DECIMAL(12,2),
  checkNumber VARCHAR,
  fkInvoiceNumber BIGINT,
  overPayFlag VARCHAR,
  paymentMemo VARCHAR,
  pkOpenInvoiceTransaction BIGINT,
  transactionDate DATE,
  transactionType VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS OtherDocuments_seq START WITH 1;
CREATE TABLE IF NOT EXISTS OtherDocuments (
  pkOtherDocument BIGINT DEFAULT (GET_IDENTITY('OtherDocuments')) NOT NULL PRIMARY KEY,
  description VARCHAR,
  docFilePath VARCHAR,
  docTS TIMESTAMP,
  fkExam BIGINT,
  mimeType VARCHAR,
  storedToMedimatrixTS TIMESTAMP,
  storedToPACSTS TIMESTAMP
);

-- Patients: key from GET_IDENTITY('Patients')
CREATE SEQUENCE IF NOT EXISTS Patients_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Patients (
  pkPatient BIGINT DEFAULT (GET_IDENTITY('Patients')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  altPatientId VARCHAR,
  altPhone VARCHAR,
  city VARCHAR,
  comments VARCHAR,
  deductiblePaid VARCHAR,
  dob DATE,
  dod DATE,
  emrIns VARCHAR,
  emrPatientid VARCHAR,
  firstName VARCHAR,
  fkFacility BIGINT,
  genderCode VARCHAR,
  hospicePatient VARCHAR,
  insVerified VARCHAR,
  insVerifiedOnTS TIMESTAMP,
  lastName VARCHAR,
  lastUpdatedTS TIMESTAMP,
  lat VARCHAR,
  lon VARCHAR,
  maritalStatus VARCHAR,
  middleName VARCHAR,
  phone VARCHAR,
  postalCode VARCHAR,
  roomNum VARCHAR,
  SSNum VARCHAR,
  state VARCHAR,
  statusFlag VARCHAR,
  suffix VARCHAR
);

-- Payers: key drawn both by GET_IDENTITY and by inserts that omit it
CREATE SEQUENCE IF NOT EXISTS Payers_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Payers (
  pkPayer BIGINT DEFAULT (GET_IDENTITY('Payers')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  city VARCHAR,
  defaultReleaseInfoCode VARCHAR,
  insClaimIndFlag VARCHAR,
  lastUpdatedTS TIMESTAMP,
  nonXrayPayToID VARCHAR,
  nonXrayPayToQual VARCHAR,
  nonXrayRenderingOptions INT,
  payerName VARCHAR,
  payToID VARCHAR,
  payToQual VARCHAR,
  phone VARCHAR,
  postalCode VARCHAR,
  preAuthFlag VARCHAR,
  pricingSchedule BIGINT,
  renderingOptions INT,
  state VARCHAR,
  statusFlag VARCHAR
);

-- PPSOverpayment: no key
CREATE TABLE IF NOT EXISTS PPSOverpayment (
  amount DECIMAL(12,2),
  description VARCHAR,
  fkInvoicedEntity BIGINT,
  invoiceEntityType VARCHAR,
  pkOverpayment BIGINT,
  transactionDate DATE
);

CREATE TABLE IF NOT EXISTS ProcedureTypes (
  pkProcedureType BIGINT NOT NULL PRIMARY KEY,
  locations VARCHAR,
  name VARCHAR
);

-- Providers: pkProvider = -1 is the company itself (seeded below)
CREATE TABLE IF NOT EXISTS Providers (
  pkProvider BIGINT NOT NULL PRIMARY KEY,
  asapDue INT,
  contactEmail VARCHAR,
  defaultRG VARCHAR,
  defaultTG VARCHAR,
  fax VARCHAR,
  groups VARCHAR,
  name VARCHAR,
  phone VARCHAR,
  radAutoFaxFlag VARCHAR,
  radiologyInfo VARCHAR,
  routineDue INT,
  statDue INT,
  status VARCHAR
);

CREATE TABLE IF NOT EXISTS ProviderUsers (
  pkUserID BIGINT NOT NULL PRIMARY KEY,
  firstName VARCHAR,
  fkMainEntityID BIGINT,
  fkTechnician BIGINT,
  groups VARCHAR,
  lastLogin DATE,
  lastName VARCHAR,
  password VARCHAR,
  pin VARCHAR,
  pinExpire VARCHAR,
  statusFlag VARCHAR,
  userID VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS PurchaseServices_seq START WITH 1;
CREATE TABLE IF NOT EXISTS PurchaseServices (
  pkPurchaseService BIGINT DEFAULT (GET_IDENTITY('PurchaseServices')) NOT NULL PRIMARY KEY,
  fkProvider BIGINT,
  psDescription VARCHAR,
  psPrice DECIMAL(12,2)
);

CREATE SEQUENCE IF NOT EXISTS RadCompareList_seq START WITH 1;
CREATE TABLE IF NOT EXISTS RadCompareList (
  pkRadCompareList BIGINT DEFAULT (GET_IDENTITY('RadCompareList')) NOT NULL PRIMARY KEY,
  fkRadWorkList BIGINT,
  imageList VARCHAR,
  radCompareCPTCode VARCHAR,
  radCompareExam BIGINT,
  radCompareType VARCHAR
);

-- Radiologist: key from GET_IDENTITY('Radiologist')
CREATE SEQUENCE IF NOT EXISTS Radiologist_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Radiologist (
  pkRadiologist BIGINT DEFAULT (GET_IDENTITY('Radiologist')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  city VARCHAR,
  degree VARCHAR,
  firstName VARCHAR,
  fkProvider BIGINT,
  lastName VARCHAR,
  middleName VARCHAR,
  nationalPin VARCHAR,
  postalCode VARCHAR,
  prefix VARCHAR,
  state VARCHAR,
  suffix VARCHAR,
  taxonomyCode VARCHAR
);

-- RadWorkList: key = exam id, supplied by the caller
CREATE TABLE IF NOT EXISTS RadWorkList (
  pkRadWorkListExam BIGINT NOT NULL PRIMARY KEY,
  radGroup BIGINT,
  radNotes VARCHAR,
  radStudySent VARCHAR,
  radTS TIMESTAMP,
  radType VARCHAR
);

-- ReferringPhysicians: key from GET_IDENTITY('ReferringPhysicians')
CREATE SEQUENCE IF NOT EXISTS ReferringPhysicians_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ReferringPhysicians (
  pkReferringPhysician BIGINT DEFAULT (GET_IDENTITY('ReferringPhysicians')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  city VARCHAR,
  comments VARCHAR,
  degree VARCHAR,
  esignEmail VARCHAR,
  esignInterval INT,
  esignLastMailed TIMESTAMP,
  esignPwd VARCHAR,
  esignStatus VARCHAR,
  faxReqFormsFlag VARCHAR,
  faxSkip VARCHAR,
  firstName VARCHAR,
  fkClinicianGroup BIGINT,
  lastName VARCHAR,
  lastUpdatedTS TIMESTAMP,
  middleName VARCHAR,
  pecosEnrolled VARCHAR,
  physicianID VARCHAR,
  postalCode VARCHAR,
  primaryIDQualifier VARCHAR,
  referEmail VARCHAR,
  referFax VARCHAR,
  referPhone VARCHAR,
  signatureOnFile VARCHAR,
  state VARCHAR,
  statusFlag VARCHAR,
  suffix VARCHAR,
  taxonomyCode VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS ResponsibleParties_seq START WITH 1;
CREATE TABLE IF NOT EXISTS ResponsibleParties (
  pkResponsibleParty BIGINT DEFAULT (GET_IDENTITY('ResponsibleParties')) NOT NULL PRIMARY KEY,
  addr1 VARCHAR,
  addr2 VARCHAR,
  city VARCHAR,
  comments VARCHAR,
  email VARCHAR,
  fax VARCHAR,
  firstName VARCHAR,
  fkPatient BIGINT,
  lastName VARCHAR,
  middleName VARCHAR,
  phone VARCHAR,
  postalCode VARCHAR,
  relationShip VARCHAR,
  state VARCHAR
);

-- RPChecksOrCredits: no key
CREATE TABLE IF NOT EXISTS RPChecksOrCredits (
  amountApplied DECIMAL(12,2),
  amountRefund DECIMAL(12,2),
  amountTotal DECIMAL(12,2),
  fkRP BIGINT,
  idNumber VARCHAR,
  lastActionDate DATE,
  memo VARCHAR,
  pkRPChecksOrCredit BIGINT,
  transactionDate DATE,
  transactionType VARCHAR
);

CREATE TABLE IF NOT EXISTS RPOpenInvoiceItems (
  pkInvoiceNumber BIGINT NOT NULL PRIMARY KEY,
  batchInvNumber BIGINT,
  collectAttempt INT,
  finChrgComputeDate DATE,
  fkRP BIGINT,
  invAmount DECIMAL(12,2),
  invoiceDate DATE,
  invTypeFlag VARCHAR,
  lastCollectAttempt DATE,
  openInvoiceComments VARCHAR,
  userInvoiceComments VARCHAR
);

-- RPOpenInvoiceTransactions: no key
CREATE TABLE IF NOT EXISTS RPOpenInvoiceTransactions (
  amount DECIMAL(12,2),
  fkInvoiceNumber BIGINT,
  fkRPChecksOrCredit BIGINT,
  pkOpenInvoiceTransaction BIGINT,
  transactionDate DATE,
  transactionType VARCHAR
);

-- TechDispatchRegionModalities: no key
CREATE TABLE IF NOT EXISTS TechDispatchRegionModalities (
  fkDispatchRegion BIGINT,
  fkProcedureType BIGINT,
  fkTechnician BIGINT
);

-- Technicians: key from GET_IDENTITY('Technicians')
CREATE SEQUENCE IF NOT EXISTS Technicians_seq START WITH 1;
CREATE TABLE IF NOT EXISTS Technicians (
  pkTechnician BIGINT DEFAULT (GET_IDENTITY('Technicians')) NOT NULL PRIMARY KEY,
  dispatchWAPAddress VARCHAR,
  firstName VARCHAR,
  fkUserID BIGINT,
  jobDescription VARCHAR,
  lastName VARCHAR,
  lat VARCHAR,
  latLonLastUpdatedTS TIMESTAMP,
  lon VARCHAR,
  messageMask INT,
  pinTechMobile VARCHAR,
  shiftStatus VARCHAR,
  statusFlag VARCHAR,
  techMobileCancel VARCHAR,
  useTechMobile VARCHAR,
  useTechMobileApp VARCHAR
);

CREATE SEQUENCE IF NOT EXISTS WebTokens_seq START WITH 1;
CREATE TABLE IF NOT EXISTS WebTokens (
  pkTokenID BIGINT DEFAULT (GET_IDENTITY('WebTokens')) NOT NULL PRIMARY KEY,
  createdTS TIMESTAMP,
  data VARCHAR,
  token VARCHAR
);

-- ===== static (reference) database =====
CREATE TABLE IF NOT EXISTS AvailableSchedules (
  pkAvailableSchedule BIGINT NOT NULL PRIMARY KEY,
  defaultSchedule VARCHAR,
  description VARCHAR,
  scheduleType VARCHAR
);

CREATE TABLE IF NOT EXISTS BillingModifiers (
  pkBillingModifier VARCHAR NOT NULL PRIMARY KEY,
  combineWith26 VARCHAR,
  description VARCHAR
);

CREATE TABLE IF NOT EXISTS CPTCodes (
  pkCPTCode VARCHAR NOT NULL PRIMARY KEY,
  category VARCHAR,
  description VARCHAR,
  laterality VARCHAR,
  status VARCHAR
);

-- ICD10Codes: code stored without the dot
CREATE TABLE IF NOT EXISTS ICD10Codes (
  pkICD10Code VARCHAR NOT NULL PRIMARY KEY,
  codeStatus VARCHAR,
  longDescription VARCHAR,
  shortDescription VARCHAR
);

-- ICDCodes: code stored with the dot
CREATE TABLE IF NOT EXISTS ICDCodes (
  pkICDCode VARCHAR NOT NULL PRIMARY KEY,
  codeStatus VARCHAR,
  description VARCHAR
);

CREATE TABLE IF NOT EXISTS Schedules (
  pkSchedule BIGINT NOT NULL PRIMARY KEY,
  billingmodifier VARCHAR,
  CPTCode VARCHAR,
  fkAvailableSchedule BIGINT,
  price DECIMAL(12,2),
  scheduleYear INT
);

CREATE TABLE IF NOT EXISTS SpecialCharges (
  pkSpecialCharge BIGINT NOT NULL PRIMARY KEY,
  billingmodifier VARCHAR,
  code VARCHAR,
  description VARCHAR,
  price DECIMAL(12,2),
  radRead VARCHAR,
  scheduleYear INT
);

-- TransportationSetupCharges: no key
CREATE TABLE IF NOT EXISTS TransportationSetupCharges (
  billingmodifier VARCHAR,
  chargeType VARCHAR,
  code VARCHAR,
  description VARCHAR,
  fkAvailableSchedule BIGINT,
  price DECIMAL(12,2),
  quantity INT,
  scheduleYear INT
);

-- ===== compare database =====
CREATE TABLE IF NOT EXISTS ComparisonExams (
  pkComparisonExam BIGINT NOT NULL PRIMARY KEY,
  bodyPart VARCHAR,
  customerPrefix VARCHAR,
  dob DATE,
  firstName VARCHAR,
  genderCode VARCHAR,
  lastName VARCHAR,
  middleName VARCHAR,
  modality VARCHAR,
  patientID VARCHAR,
  seriesDescription VARCHAR,
  studyDate DATE,
  studyDescription VARCHAR,
  studyUID VARCHAR,
  suffix VARCHAR
);

CREATE TABLE IF NOT EXISTS ComparisonImages (
  pkComparisonImage BIGINT NOT NULL PRIMARY KEY,
  fkComparisonExam BIGINT,
  imageFilePath VARCHAR,
  seriesUID VARCHAR,
  sopInstanceUID VARCHAR,
  studyUID VARCHAR
);

-- ===== foreign keys =====
-- Each one is what makes the named delete fail with "row still referenced".
-- InterpretingDAO.deleteInterpretingByID: no table here references Radiologist.
-- BusinessRegionDAO.deleteBusinessRegionByID
ALTER TABLE DispatchRegions ADD CONSTRAINT IF NOT EXISTS FK_DispatchRegions_fkBusinessRegion FOREIGN KEY (fkBusinessRegion) REFERENCES BusinessRegions (pkBusinessRegion);
-- DispatchRegionDAO.deleteDispatchRegionByID
ALTER TABLE Facilities ADD CONSTRAINT IF NOT EXISTS FK_Facilities_fkDispatchRegion FOREIGN KEY (fkDispatchRegion) REFERENCES DispatchRegions (pkDispatchRegion);
-- FacilityOwnerDAO.deleteFacilityOwnerByID
ALTER TABLE Facilities ADD CONSTRAINT IF NOT EXISTS FK_Facilities_fkCorpFacility FOREIGN KEY (fkCorpFacility) REFERENCES CorpFacilities (pkCorpFacility);
-- FacilityDAO.deleteFacility (users deleted first)
ALTER TABLE FacilityUsers ADD CONSTRAINT IF NOT EXISTS FK_FacilityUsers_fkMainEntityID FOREIGN KEY (fkMainEntityID) REFERENCES Facilities (pkFacility);
-- FacilityDAO.deleteFacility
ALTER TABLE Patients ADD CONSTRAINT IF NOT EXISTS FK_Patients_fkFacility FOREIGN KEY (fkFacility) REFERENCES Facilities (pkFacility);
-- FacilityDAO.deleteFacility
ALTER TABLE Exams ADD CONSTRAINT IF NOT EXISTS FK_Exams_fkFacility FOREIGN KEY (fkFacility) REFERENCES Facilities (pkFacility);
-- PatientsDAO.delete (children deleted first)
ALTER TABLE Exams ADD CONSTRAINT IF NOT EXISTS FK_Exams_fkPatient FOREIGN KEY (fkPatient) REFERENCES Patients (pkPatient);
-- PatientsDAO.delete
ALTER TABLE InsurancePlans ADD CONSTRAINT IF NOT EXISTS FK_InsurancePlans_fkPatient FOREIGN KEY (fkPatient) REFERENCES Patients (pkPatient);
-- PatientsDAO.delete
ALTER TABLE ResponsibleParties ADD CONSTRAINT IF NOT EXISTS FK_ResponsibleParties_fkPatient FOREIGN KEY (fkPatient) REFERENCES Patients (pkPatient);
-- PatientsDAO.delete
ALTER TABLE ClinicianPatientXref ADD CONSTRAINT IF NOT EXISTS FK_ClinicianPatientXref_fkPatient FOREIGN KEY (fkPatient) REFERENCES Patients (pkPatient);
-- PatientsDAO.delete
ALTER TABLE ClinicianTempUsers ADD CONSTRAINT IF NOT EXISTS FK_ClinicianTempUsers_fkPatient FOREIGN KEY (fkPatient) REFERENCES Patients (pkPatient);
-- PatientsDAO.delete ("exams, claims, and/or document data")
ALTER TABLE Claims ADD CONSTRAINT IF NOT EXISTS FK_Claims_fkExam FOREIGN KEY (fkExam) REFERENCES Exams (pkExam);
-- PatientsDAO.delete
ALTER TABLE ExamDocuments ADD CONSTRAINT IF NOT EXISTS FK_ExamDocuments_fkExam FOREIGN KEY (fkExam) REFERENCES Exams (pkExam);
-- ReferringDAO.deleteReferringByID
ALTER TABLE Exams ADD CONSTRAINT IF NOT EXISTS FK_Exams_fkReferringPhysician FOREIGN KEY (fkReferringPhysician) REFERENCES ReferringPhysicians (pkReferringPhysician);
-- TechDAO.deleteTechByID
ALTER TABLE Exams ADD CONSTRAINT IF NOT EXISTS FK_Exams_fkTechnician FOREIGN KEY (fkTechnician) REFERENCES Technicians (pkTechnician);

-- ===== rows the code expects =====
-- The company itself (ProviderDAO, MM2Defines): due-time hours for stat / asap / routine priority.
INSERT INTO Providers (pkProvider, name, groups, status, statDue, asapDue, routineDue)
SELECT -1, 'Company', '', 'A', 2, 4, 24 WHERE NOT EXISTS (SELECT 1 FROM Providers WHERE pkProvider = -1);
-- Hand-rolled counters (NewReferBatchNumber reads refBatchNumber and writes back refBatchNumber + 1).
INSERT INTO CounterNumbers (pkCounterID, invoiceNumber, batchNumber, batchInvNumber, refBatchNumber, lockID)
SELECT 1, 0, 0, 0, 0, 'N' WHERE NOT EXISTS (SELECT 1 FROM CounterNumbers WHERE pkCounterID = 1);
